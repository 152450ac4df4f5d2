/*
 * Immutable holder of three PAI gain values, one each for low, medium and high intensity; the
 * constructor stores them unchecked and the getters return them as given.
 */
package com.renvolix.android.core.models.data;

public class IntensityZoneGain {

    private final int mLowPAIGain;

    private final int mMediumPAIGain;

    private final int mHighPAIGain;

    public IntensityZoneGain(int lowPAIGain, int mediumPAIGain, int highPAIGain) {
        mLowPAIGain = lowPAIGain;
        mMediumPAIGain = mediumPAIGain;
        mHighPAIGain = highPAIGain;
    }

    public int getLowPAIGain() {
        return mLowPAIGain;
    }

    public int getMediumPAIGain() {
        return mMediumPAIGain;
    }

    public int getHighPAIGain() {
        return mHighPAIGain;
    }
}
