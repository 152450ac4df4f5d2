package com.renvolix.android.core.models.enums;

/**
 * Days an alarm repeats on, Monday first as on the band (its weekday mask runs Monday = bit 0 to
 * Sunday = bit 6). values() is taken to mean every day, so this holds the seven days and nothing
 * else.
 */
public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
