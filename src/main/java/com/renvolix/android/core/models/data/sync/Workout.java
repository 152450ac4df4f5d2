/*
 * Immutable record of one workout span: start and end as seconds timestamps, the start also as a
 * DateTime, plus totals of calories, steps and distance. Equality and hashing cover all six
 * fields.
 */
package com.renvolix.android.core.models.data.sync;

import org.joda.time.DateTime;

public class Workout {

    private final DateTime mStartDate;
    /**
     * Start and end are in seconds, not milliseconds; the constructor does not check that end
     * comes after start.
     */
    private final int startTimestamp;
    private final int endTimestamp;
    private final int calories;
    private final int steps;
    private final int distance;

    public Workout(final int startTimestamp, final int endTimestamp, int calories, int steps, int distance) {
        // Casting to long before multiplying avoids int overflow: 1,500,000,000 s becomes
        // 1,500,000,000,000 ms.
        this.mStartDate = new DateTime((long) startTimestamp * 1000);
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.calories = calories;
        this.steps = steps;
        this.distance = distance;
    }

    public DateTime getStartDate() {
        return mStartDate;
    }

    public int getStartTimestamp() {
        return startTimestamp;
    }

    public int getEndTimestamp() {
        return endTimestamp;
    }

    public int getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Workout workout = (Workout) o;

        if (startTimestamp != workout.startTimestamp) return false;
        if (endTimestamp != workout.endTimestamp) return false;
        if (calories != workout.calories) return false;
        if (steps != workout.steps) return false;
        if (distance != workout.distance) return false;
        // Joda's DateTime.equals also compares chronology and zone, so workouts built under
        // different default zones can differ even when their timestamps match.
        return mStartDate.equals(workout.mStartDate);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping equal workouts in the same hash
        // bucket.
        int result = mStartDate.hashCode();
        result = 31 * result + startTimestamp;
        result = 31 * result + endTimestamp;
        result = 31 * result + calories;
        result = 31 * result + steps;
        result = 31 * result + distance;
        return result;
    }

    @Override
    public String toString() {
        return "Workout{" +
               "mStartDate=" + mStartDate +
               ", startTimestamp=" + startTimestamp +
               ", endTimestamp=" + endTimestamp +
               ", calories=" + calories +
               ", steps=" + steps +
               ", distance=" + distance +
               '}';
    }

}
