/*
 * Pairs a manual workout summary and a date string with an action code that says whether the
 * workout was added, deleted or neither.
 */
package com.renvolix.android.core.models.data;

import com.renvolix.android.core.models.PAIManualWorkoutSummary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaiManualWorkoutData {

    /**
     * These are the action codes. The constructor stores any int, so values outside 0 to 2 are
     * kept as given.
     */
    public static final int NONE = 0;
    public static final int ADDED = 1;
    public static final int DELETED = 2;

    private @Action
    int mAction;

    private String mDate;

    private PAIManualWorkoutSummary mPaiManualWorkoutSummary;

    public PaiManualWorkoutData(String date, PAIManualWorkoutSummary paiManualWorkoutSummary,
                                int action) {
        this.mDate = date;
        this.mPaiManualWorkoutSummary = paiManualWorkoutSummary;
        this.mAction = action;
    }

    public PAIManualWorkoutSummary getPaiManualWorkoutSummary() {
        return mPaiManualWorkoutSummary;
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
     * Source retention means this marker is dropped at compile time and carries nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {

    }
}
