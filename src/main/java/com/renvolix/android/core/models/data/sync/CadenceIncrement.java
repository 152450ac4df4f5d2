/*
 * Holds one cadence sample's date, calories, steps and distance. It is built from a seconds
 * timestamp, either directly or from a device-SDK Cadence through from(). Instances compare by
 * value and can be sorted by date with ASCENDING_COMPARATOR.
 */
package com.renvolix.android.core.models.data.sync;

import com.renvolix.devicesdk.data_structures.Cadence;

import java.util.Comparator;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Subset of data from {@link Cadence}.
 */
public class CadenceIncrement {
    /**
     * Derived from the seconds timestamp passed to the constructor; the raw timestamp itself is
     * not kept.
     */
    private DateTime date;
    private int calories;
    private int steps;
    private int distance;

    /**
     * Orders by date only, earliest first, so two increments at the same instant compare as 0 even
     * when their counts differ.
     */
    public static final Comparator<CadenceIncrement> ASCENDING_COMPARATOR
            = (s1, s2) -> s1.date.compareTo(s2.date);

    private CadenceIncrement() {
    }

    public CadenceIncrement(int timestamp, int calories, int steps, int distance) {
        // The 1000L literal widens the multiply to long, so a seconds value such as 2,000,000,000
        // becomes 2,000,000,000,000 ms without int overflow.
        this.date = new DateTime(timestamp * 1000L);
        this.calories = calories;
        this.steps = steps;
        this.distance = distance;
        Timber.d("Cadence timestamp from Slice is %d and datetime is %s", timestamp, date.toString());

    }

    public DateTime getDate() {
        return date;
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

        CadenceIncrement that = (CadenceIncrement) o;

        // Equality covers all four fields; hashCode combines the same four with the 31 multiplier,
        // so equal objects hash alike.
        if (calories != that.calories) return false;
        if (steps != that.steps) return false;
        if (distance != that.distance) return false;
        return date.equals(that.date);

    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = 31 * result + calories;
        result = 31 * result + steps;
        result = 31 * result + distance;
        return result;
    }

    @Override
    public String toString() {
        return "CadenceIncrement{" +
                "date=" + date +
                ", calories=" + calories +
                ", steps=" + steps +
                ", distance=" + distance +
                '}';
    }

    /**
     * Each Cadence field is narrowed with intValue(), so a null field throws NullPointerException
     * here.
     */
    public static CadenceIncrement from(Cadence sliceSummary) {
        return new CadenceIncrement(sliceSummary.timestamp.intValue(), sliceSummary.calories.intValue(),
                sliceSummary.steps.intValue(), sliceSummary.distance.intValue());
    }
}
