/*
 * Record of one sleep period: start and end times, resting heart rate, efficiency, minute totals
 * per stage and a list of sleep states, with getters but no setters. Sessions are made through
 * Builder, whose setters drop milliseconds from both times and reject a null start; build then
 * copies every builder field into a new session. Two comparators sort sessions by start time or by
 * longest total duration. equals and hashCode cover all nine fields, treating the dates and the
 * list null-safely.
 */
package com.renvolix.android.core.models.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class SleepSession {

    /**
     * Sorts the earliest start first. A null startDate would fail here, but Builder rejects null
     * starts.
     */
    public static final Comparator<SleepSession> ASCENDING_START_TIME_COMPARATOR =
            (o1, o2) -> o1.startDate.compareTo(o2.startDate);

    /**
     * Subtracting o1 from o2 puts longer sessions first. For sessions of 480 and 420 minutes, the
     * result is 420 - 480 = -60, so the 480-minute session sorts earlier.
     */
    public static final Comparator<SleepSession> DESCENDING_DURATION_COMPARATOR =
            (o1, o2) -> o2.totalMinutes - o1.totalMinutes;

    /**
     * These defaults read the clock at construction. Only the private no-argument constructor
     * leaves them in place.
     */
    private DateTime endDate = DateTime.now();
    private int restingHeartRate = 0;
    private int sleepEfficiencyPercentage = 0;
    private DateTime startDate = DateTime.now();
    private int totalAwakeMinutes = 0;
    private int totalDeepSleepMinutes = 0;
    private int totalLightSleepMinutes = 0;
    private int totalMinutes = 0;
    private List<SleepState> states = new ArrayList<>();

    private SleepSession() {
    }

    /**
     * The states list is taken by reference, so the session shares it with the builder and with
     * whoever passed it to states.
     */
    private SleepSession(Builder builder) {
        endDate = builder.endDate;
        restingHeartRate = builder.restingHeartRate;
        sleepEfficiencyPercentage = builder.sleepEfficiencyPercentage;
        startDate = builder.startDate;
        totalAwakeMinutes = builder.totalAwakeMinutes;
        totalDeepSleepMinutes = builder.totalDeepSleepMinutes;
        totalLightSleepMinutes = builder.totalLightSleepMinutes;
        totalMinutes = builder.totalMinutes;
        states = builder.states;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public int getTotalAwakeMinutes() {
        return totalAwakeMinutes;
    }

    public int getTotalLightSleepMinutes() {
        return totalLightSleepMinutes;
    }

    public int getTotalDeepSleepMinutes() {
        return totalDeepSleepMinutes;
    }

    public int getSleepEfficiencyPercentage() {
        return sleepEfficiencyPercentage;
    }

    /**
     * Returns the stored list itself, so callers can change the session's states through it.
     */
    public List<SleepState> getStates() {
        return states;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SleepSession that = (SleepSession) o;

        if (restingHeartRate != that.restingHeartRate) return false;
        if (sleepEfficiencyPercentage != that.sleepEfficiencyPercentage) return false;
        if (totalAwakeMinutes != that.totalAwakeMinutes) return false;
        if (totalDeepSleepMinutes != that.totalDeepSleepMinutes) return false;
        if (totalLightSleepMinutes != that.totalLightSleepMinutes) return false;
        if (totalMinutes != that.totalMinutes) return false;
        // The dates and the list are compared null-safely. states can be null when states(null)
        // was passed to the builder.
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)
            return false;
        return states != null ? states.equals(that.states) : that.states == null;
    }

    @Override
    public int hashCode() {
        int result = endDate != null ? endDate.hashCode() : 0;
        result = 31 * result + restingHeartRate;
        result = 31 * result + sleepEfficiencyPercentage;
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + totalAwakeMinutes;
        result = 31 * result + totalDeepSleepMinutes;
        result = 31 * result + totalLightSleepMinutes;
        result = 31 * result + totalMinutes;
        result = 31 * result + (states != null ? states.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SleepSession{" +
                "endDate=" + endDate +
                ", restingHeartRate=" + restingHeartRate +
                ", sleepEfficiencyPercentage=" + sleepEfficiencyPercentage +
                ", startDate=" + startDate +
                ", totalAwakeMinutes=" + totalAwakeMinutes +
                ", totalDeepSleepMinutes=" + totalDeepSleepMinutes +
                ", totalLightSleepMinutes=" + totalLightSleepMinutes +
                ", totalMinutes=" + totalMinutes +
                ", states=" + states +
                '}';
    }

    public static class Builder {

        /**
         * Each builder starts with the current time for both dates, so an unset start or end means
         * the moment the builder was created.
         */
        private DateTime endDate = DateTime.now();
        private int restingHeartRate = 0;
        private int sleepEfficiencyPercentage = 0;
        private DateTime startDate = DateTime.now();
        private int totalAwakeMinutes = 0;
        private int totalDeepSleepMinutes = 0;
        private int totalLightSleepMinutes = 0;
        private int totalMinutes = 0;
        private List<SleepState> states = new ArrayList<>();

        public Builder() {

        }

        public Builder endDate(DateTime endDate) {
            // Floors the time to the whole second, dropping milliseconds, so 22:15:42.789 becomes
            // 22:15:42.000. Unlike startDate there is no explicit null check, so a null argument
            // fails here with a NullPointerException.
            this.endDate = endDate.secondOfMinute().roundFloorCopy();
            return this;
        }

        public Builder restingHeartRate(int restingHeartRate) {
            this.restingHeartRate = restingHeartRate;
            return this;
        }

        public Builder sleepEfficiencyPercentage(int sleepEfficiencyPercentage) {
            this.sleepEfficiencyPercentage = sleepEfficiencyPercentage;
            return this;
        }

        public Builder startDate(DateTime startDate) {
            // Rejecting null up front keeps startDate non-null for the comparator and for equals.
            if (startDate == null) {
                throw new IllegalArgumentException("startDate cannot be null or empty");
            }
            this.startDate = startDate.secondOfMinute().roundFloorCopy();
            return this;
        }

        public Builder totalAwakeMinutes(int totalAwakeMinutes) {
            this.totalAwakeMinutes = totalAwakeMinutes;
            return this;
        }

        public Builder totalDeepSleepMinutes(int totalDeepSleepMinutes) {
            this.totalDeepSleepMinutes = totalDeepSleepMinutes;
            return this;
        }

        public Builder totalLightSleepMinutes(int totalLightSleepMinutes) {
            this.totalLightSleepMinutes = totalLightSleepMinutes;
            return this;
        }

        /**
         * The value is stored as given. Nothing checks that it matches the sum of awake, light and
         * deep minutes or the span between the dates.
         */
        public Builder totalMinutes(int totalMinutes) {
            this.totalMinutes = totalMinutes;
            return this;
        }

        public Builder states(List<SleepState> states) {
            this.states = states;
            return this;
        }

        /**
         * Reads every builder field once, so later builder calls don't alter sessions already
         * built, except through the shared states list.
         */
        public SleepSession build() {

            return new SleepSession(this);
        }
    }
}
