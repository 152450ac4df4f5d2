/*
 * Wraps a sleep session's start time and ordered sleep states, created only through from, and
 * renders them as a JavaScript object literal with the start as a Date and each state as a type
 * and minute count.
 */
package com.renvolix.android.models.graphs.daydetail;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.data.SleepState;
import com.renvolix.android.models.graphs.WebGraphModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SleepGraphModel extends WebGraphModel {
    private long mStartTime;
    private List<SleepState> periods = new ArrayList<>();

    private SleepGraphModel(DateTime date, List<SleepState> sleepStates) {
        mStartTime = date.getMillis();
        // unmodifiableList is a read-only view, so getPeriods callers cannot change it, but
        // changes to the session's own list still show through.
        periods = Collections.unmodifiableList(sleepStates);
    }

    public long getStartDate() {
        return mStartTime;
    }
    public List<SleepState> getPeriods() {
        return periods;
    }

    public static SleepGraphModel from(@NonNull SleepSession session) {
        return new SleepGraphModel(session.getStartDate(), session.getStates());
    }

    @Override
    public String toJson() {
        long start = System.nanoTime();
        String[] periodsJsArray = new String[periods.size()];
        for (int i = 0 ; i < periods.size(); i++) {
            SleepState period = periods.get(i);
            // A state whose type is named X and lasts 45 minutes gives {type: "x", mins: 45}: the
            // name is lower-cased and quoted, the duration left bare.
            periodsJsArray[i] = "{type: \"" + period.getType().name().toLowerCase() + "\", mins: " + period.getDurationMinutes() + "}";
        }

        String toReturn = "{start: new Date(" + mStartTime + ")," + "data: " + Arrays.toString(periodsJsArray) + "}" ;

        long end = System.nanoTime();
        Timber.i("toJson=%d us", (end-start)/1000L);
        return toReturn;
    }
}
