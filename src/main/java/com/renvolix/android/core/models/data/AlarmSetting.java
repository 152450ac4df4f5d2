/*
 * Holds one alarm's weekdays, time of day, repeat flag and enabled flag, and converts a
 * device-side Alarm into that form. from decodes the alarm's weekday bitmask into a set of days
 * and its seconds-based timestamp into a local time, then fills a fresh instance through the
 * setters. A default instance has no days, a time of midnight and both flags false.
 */
package com.renvolix.android.core.models.data;

import com.renvolix.android.core.models.enums.DayOfWeek;
import com.renvolix.devicesdk.data_structures.Alarm;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class AlarmSetting implements Serializable {

    /**
     * This set is mutable. The constructor keeps the caller's set as is, while setDaysOfWeek
     * stores a copy, so only the setter isolates this object from later changes to the argument.
     */
    private      Set<DayOfWeek> mDaysOfWeek = new HashSet<>();
    private      LocalTime      mAlarmTime  = LocalTime.MIDNIGHT;
    private      boolean        mIsRepeating;
    private      boolean        mIsEnabled;

    public AlarmSetting() {
    }

    public AlarmSetting(Set<DayOfWeek> daysOfWeek, LocalTime launchTime, boolean isRepeating,
                        boolean isEnabled) {
        mDaysOfWeek = daysOfWeek;
        mAlarmTime = launchTime;
        mIsRepeating = isRepeating;
        mIsEnabled = isEnabled;
    }

    public Set<DayOfWeek> getDaysOfWeek() {
        return mDaysOfWeek;
    }

    public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
        // Null becomes an empty set, so equals and hashCode can call methods on this field without
        // a null check.
        this.mDaysOfWeek = daysOfWeek != null ? new HashSet<>(daysOfWeek) : new HashSet<DayOfWeek>();
    }

    public LocalTime getAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(LocalTime mAlarmTime) {
        this.mAlarmTime = mAlarmTime;
    }

    public boolean isRepeating() {
        return mIsRepeating;
    }

    public void setRepeating(boolean repeating) {
        mIsRepeating = repeating;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean mIsEnabled) {
        this.mIsEnabled = mIsEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlarmSetting)) {
            return false;
        }
        AlarmSetting other = (AlarmSetting) o;
        return mDaysOfWeek.equals(other.mDaysOfWeek) && mAlarmTime.equals(other.mAlarmTime)
                && mIsRepeating == other.mIsRepeating && mIsEnabled == other.mIsEnabled;
    }

    @Override
    public int hashCode() {
        // Only the time and the days feed the hash. Settings that differ only in the two flags get
        // the same hash, which still agrees with equals.
        return mAlarmTime.hashCode() * 31 + mDaysOfWeek.hashCode();
    }

    public static AlarmSetting from(Alarm alarm) {
        final EnumSet<DayOfWeek> dayOfWeeks = EnumSet.noneOf(DayOfWeek.class);

        // Bits 0x01 through 0x40 map to Monday through Sunday, and higher bits are ignored. For a
        // mask of 0x05 the set is Monday and Wednesday.
        if ((alarm.weekdayMask & 0x01) != 0) {
            dayOfWeeks.add(DayOfWeek.MONDAY);
        }

        if ((alarm.weekdayMask & 0x02) != 0) {
            dayOfWeeks.add(DayOfWeek.TUESDAY);
        }

        if ((alarm.weekdayMask & 0x04) != 0) {
            dayOfWeeks.add(DayOfWeek.WEDNESDAY);
        }

        if ((alarm.weekdayMask & 0x08) != 0) {
            dayOfWeeks.add(DayOfWeek.THURSDAY);
        }

        if ((alarm.weekdayMask & 0x10) != 0) {
            dayOfWeeks.add(DayOfWeek.FRIDAY);
        }

        if ((alarm.weekdayMask & 0x20) != 0) {
            dayOfWeeks.add(DayOfWeek.SATURDAY);
        }

        if ((alarm.weekdayMask & 0x40) != 0) {
            dayOfWeeks.add(DayOfWeek.SUNDAY);
        }

        // The timestamp is in seconds, so it is scaled to milliseconds. toLocalTime then keeps
        // only the time of day in the default zone.
        final DateTime dateTime = new DateTime(alarm.timestamp * 1000L);

        final AlarmSetting alarmSetting = new AlarmSetting();
        alarmSetting.setDaysOfWeek(dayOfWeeks);
        alarmSetting.setAlarmTime(dateTime.toLocalTime());
        // Any set day bit makes isRepeating true, while a mask of 0 gives an empty day set and
        // isRepeating false.
        alarmSetting.setRepeating(alarm.weekdayMask != 0);
        alarmSetting.setEnabled(alarm.enabled);

        return alarmSetting;
    }
}
