/*
 * Holds one alarm's time and repeat settings as a serializable model: hours and minutes with an
 * AM/PM period, a repeat flag, the selected days, and on and synced flags. Plain setters and
 * getters store and return the fields with no range checks, and equals, hashCode and toString each
 * cover all seven fields. gettimecountsforsort turns the time into one minute count so alarms can
 * be ordered.
 */
package com.renvolix.android.models.settings;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Alarm model class
 */

public class AlarmSetting implements Serializable {
    private int hours;

    private int minutes;

    /**
     * Defaults to AM, so an alarm whose period is never set counts as a morning time when sorted.
     */
    private ClockPeriod clockPeriod = ClockPeriod.AM;

    private boolean isRepeat;

    /**
     * Starts as an empty set, but the setter replaces the reference as given, so it may later be
     * null; equals and hashCode both allow for that.
     */
    private Set<DaySelection> daySelectionSet = new HashSet<>();

    private boolean isSynced;

    private boolean isOn;

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setClockPeriod(ClockPeriod clockPeriod) {
        this.clockPeriod = clockPeriod;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setDaySelectionSet(Set<DaySelection> daySelectionSet) {
        this.daySelectionSet = daySelectionSet;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Gets two digit minutes
     */
    public String getTwoDigitMinutes() {
        // Pads to at least two digits, e.g. 5 becomes "05" while 30 stays "30".
        return String.format("%02d", minutes);
    }

    public ClockPeriod getClockPeriod() {
        return clockPeriod;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public Set<DaySelection> getDaySelectionSet() {
        return daySelectionSet;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isOn() {
        return isOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlarmSetting that = (AlarmSetting) o;

        // Two alarms are equal only when every field matches; the day sets are compared by
        // content, and two null sets count as equal.
        return minutes == that.minutes && isRepeat == that.isRepeat && isSynced == that.isSynced
                && isOn == that.isOn && hours == that.hours && (clockPeriod == that.clockPeriod)
                && (daySelectionSet != null ? daySelectionSet.equals(that.daySelectionSet)
                : that.daySelectionSet == null);
    }

    @Override
    public int hashCode() {
        int result = minutes;
        // Uses the same fields as equals, so equal alarms always get the same hash.
        result = 31 * result + (clockPeriod != null ? clockPeriod.hashCode() : 0);
        result = 31 * result + (isRepeat ? 1 : 0);
        result = 31 * result + (daySelectionSet != null ? daySelectionSet.hashCode() : 0);
        result = 31 * result + (isSynced ? 1 : 0);
        result = 31 * result + (isOn ? 1 : 0);
        result = 31 * result + hours;
        return result;
    }

    @Override
    public String toString() {
        return "AlarmSetting{" +
                "minutes=" + minutes +
                ", clockPeriod=" + clockPeriod +
                ", isRepeat=" + isRepeat +
                ", daySelectionSet=" + daySelectionSet +
                ", isSynced=" + isSynced +
                ", isOn=" + isOn +
                ", hours=" + hours +
                '}';
    }

    // for sort
    public int gettimecountsforsort()
    {
        int totalcounts = 0;

        int hours = this.hours;

        // PM adds 12 to the stored hour; the field itself is left unchanged.
        if(this.clockPeriod == ClockPeriod.PM)
        {
            hours = hours+12;
        }
        int minutes = this.minutes;

        // Minutes since midnight, e.g. 3:30 PM gives (3+12)*60+30 = 930, which sorts after 9:15 AM
        // at 555.
        totalcounts = minutes+(hours*60);

        return totalcounts;
    }
}
