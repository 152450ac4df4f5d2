/*
 * A list navigator over workout summaries that shows each workout's start time, as a lowercase
 * clock time, inside a resource format string.
 */
package com.renvolix.android.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindString;

import com.renvolix.android.R;
import com.renvolix.android.core.models.PAIWorkoutSummary;

import java.util.Locale;

import org.joda.time.DateTime;

public class WorkoutNavigator extends ListNavigator<PAIWorkoutSummary> {

    public WorkoutNavigator(Context context) {
        super(context);
    }

    public WorkoutNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkoutNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WorkoutNavigator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * None of these constructors set this field. The binding class fills it in when the parent
     * constructor binds views, before any item is shown.
     */
    @BindString(R.string.workout_navigator_display) String displayString;

    @Override
    void updateDisplayView() {
        // Epoch seconds are turned into milliseconds. The long literal keeps the product out of
        // int range: 1,500,000,000 s becomes 1,500,000,000,000 ms.
        DateTime startTime = new DateTime(mCurrentItem.getEpochStart() * 1000L);

        // The pattern gives a time such as "3:05PM" in the default time zone, which is lowercased
        // to "3:05pm" before being put into the display format.
        mDisplayTextView.setText(String.format(Locale.US, displayString, startTime.toString("h:mma").toLowerCase()));
    }
}
