/*
 * Pairs a workout summary and a date string with an action code of NONE, ADDED or DELETED, using
 * the same layout as the manual workout holder.
 */
package com.renvolix.android.core.models.data;

import com.renvolix.android.core.models.PAIWorkoutSummary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaiWorkoutData {

    public static final int NONE = 0;
    public static final int ADDED = 1;
    public static final int DELETED = 2;

    private @Action
    int mAction;

    private String mDate;

    private PAIWorkoutSummary mPaiWorkoutSummary;

    public PaiWorkoutData(String date, PAIWorkoutSummary paiWorkoutSummary, int action) {
        this.mDate = date;
        this.mPaiWorkoutSummary = paiWorkoutSummary;
        this.mAction = action;
    }

    public PAIWorkoutSummary getPaiWorkoutSummary() {
        return mPaiWorkoutSummary;
    }

    public String getDate() {
        return mDate;
    }

    public
    @Action
    int getAction() {
        return mAction;
    }

    /**
     * The annotation is kept only in source, so it marks action ints for tools but leaves no trace
     * at runtime, and nothing checks the range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {

    }
}
