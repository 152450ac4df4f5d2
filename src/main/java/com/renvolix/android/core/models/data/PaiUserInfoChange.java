/*
 * Carries a resting heart rate, a maximum heart rate and a gender together; all three are set once
 * in the constructor and have no setters, so an instance stays unchanged after creation.
 */
package com.renvolix.android.core.models.data;

import com.renvolix.android.core.models.enums.Gender;

public class PaiUserInfoChange {

    private int mRestingHeartRate;

    private int mMaxHeartRate;

    private Gender mGender;

    public PaiUserInfoChange(int restingHeartRate, int maxHeartRate, Gender gender) {
        mRestingHeartRate = restingHeartRate;
        mMaxHeartRate = maxHeartRate;
        mGender = gender;
    }

    public Gender getGender() {
        return mGender;
    }

    public int getMaxHeartRate() {
        return mMaxHeartRate;
    }

    public int getRestingHeartRate() {
        return mRestingHeartRate;
    }
}
