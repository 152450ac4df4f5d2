package com.renvolix.devicesdk.data_structures;

import android.support.annotation.Nullable;

/**
 * This class is the Alarm data structure. It consists of a timestamp when the alarm should ring, a message
 * that will be displayed when it rings and a bitmask specifying which days of the week it should alarm on.
 * The bitmask can be created from the day constants Monday to Sunday.
 */

public class Alarm {

    /**
     * Each day is one bit, so days combine with OR: Monday is bit 0, Sunday is bit 6, and the
     * whole week is 0x7F.
     */
    public final static int MONDAY = 0x01;
    public final static int TUESDAY = 0x02;
    public final static int WEDNESDAY = 0x04;
    public final static int THURSDAY = 0x08;
    public final static int FRIDAY = 0x10;
    public final static int SATURDAY = 0x20;
    public final static int SUNDAY = 0x40;

    /**
     * Neither constructor sets id, so it stays null until assigned.
     */
    @Nullable
    public Byte id;

    public Boolean enabled;

    public Long timestamp;

    public Integer weekdayMask; // Bitmask for Weekdays: using above constants (e.g. MONDAY | TUESDAY)
    public String message;

    /**
     * Expects a non-null mask in 0..0x7F, since unboxing null throws NullPointerException. Bits
     * are consumed from high to low, so names come out Sunday first. For example, MONDAY |
     * WEDNESDAY = 5 gives "Wednesday - Monday".
     */
    public static String getWeekdaysString(Integer weekdayMask) {
        int x = weekdayMask;
        StringBuilder builder = new StringBuilder();
        if (x >= 64) {
            builder.append("Sunday - ");
            x -= 64;
        }
        if (x >= 32) {
            builder.append("Saturday - ");
            x -= 32;
        }
        if (x >= 16) {
            builder.append("Friday - ");
            x -= 16;
        }
        if (x >= 8) {
            builder.append("Thursday - ");
            x -= 8;
        }
        if (x >= 4) {
            builder.append("Wednesday - ");
            x -= 4;
        }
        if (x >= 2) {
            builder.append("Tuesday - ");
            x -= 2;
        }
        if (x >= 1) {
            builder.append("Monday");
            x -= 1;
        }
        return builder.toString().replaceAll(" - $", "");
    }

    /**
     * Constructor for a given time, day of week and message.
     *
     * @param enabled    True if the alarm is enabled
     * @param timestamp  Time on which it should trigger
     * @param weekdayMask The set of days of the week as a bitmask (use the constants defined above)
     * @param message    The message to be shown during the alarm is ringing
     */
    public Alarm(Boolean enabled, Long timestamp, Integer weekdayMask, String message) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.weekdayMask = weekdayMask;
        this.message = message;
    }

    /**
     * Leaves every field null.
     */
    public Alarm() {

    }
}
