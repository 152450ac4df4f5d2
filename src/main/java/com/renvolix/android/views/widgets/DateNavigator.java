/*
 * A list navigator over dates that shows the current date as text formatted with a pattern from a
 * string resource. Every constructor runs the parent setup first and then loads that pattern.
 */
package com.renvolix.android.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.renvolix.android.R;
import com.renvolix.android.utils.LocaleUtils;

import org.joda.time.LocalDate;

public class DateNavigator extends ListNavigator<LocalDate> {
    private String mDateFormat;

    public DateNavigator(Context context) {
        super(context);
        initStrings(context);
    }

    public DateNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStrings(context);
    }

    public DateNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStrings(context);
    }

    public DateNavigator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initStrings(context);
    }

    /**
     * This runs after the parent constructor has inflated and bound the layout. That is fine,
     * because the display is only refreshed later, when items are set or an arrow is clicked.
     */
    private void initStrings(Context context) {
        mDateFormat = context.getString(R.string.day_detail_top_date_format);
    }

    @Override
    void updateDisplayView() {
        // The parent only calls this when the current item is non-null, so the date passed here is
        // never null.
        String dateString = LocaleUtils.localizeLocalDate(mCurrentItem, mDateFormat);
        mDisplayTextView.setText(dateString);
    }
}
