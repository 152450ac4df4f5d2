package com.renvolix.android.models.settings;

/**
 * Am pm selection
 */

public enum ClockPeriod {
    /**
     * The default for AlarmSetting. PM makes its sort key add twelve hours.
     */
    AM,
    PM
}
