package com.renvolix.devicesdk.data_structures;

/**
 * This class is the daily cadence data structure. It consists of 3 pieces of data:
 * - The calories burned
 * - The number of steps taken
 * - The distance traveled
 */

public class DailyCadence {

    /**
     * Totals are Long here, unlike the Integer fields of Cadence.
     */
    public Long calories;

    // Total steps taken
    public Long steps;

    // Total distance traveled
    public Long distance;

    /**
     * Compares all three totals; a null total matches only a null total.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final DailyCadence that = (DailyCadence) o;

        if (calories != null ? !calories.equals(that.calories) : that.calories != null)
            return false;
        if (steps != null ? !steps.equals(that.steps) : that.steps != null)
            return false;
        return distance != null ? distance.equals(that.distance) : that.distance == null;
    }

    @Override
    public int hashCode() {
        // Same fields, in the same order, as equals, so equal objects hash alike.
        int result = calories != null ? calories.hashCode() : 0;
        result = 31 * result + (steps != null ? steps.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        return result;
    }
}
