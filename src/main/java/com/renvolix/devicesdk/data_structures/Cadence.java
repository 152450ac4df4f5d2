package com.renvolix.devicesdk.data_structures;

/**
 * This class is the cadence data structure. It consists of 4 pieces of data:
 * - The timestamp of when it was recorded
 * - The calories burned up until then
 * - The number of steps taken until then
 * - The distance traveled up until then
 */

public class Cadence {

    /**
     * All fields are boxed and may be null.
     */
    public Long timestamp;

    public Integer calories;

    // Total steps taken
    public Integer steps;

    // Total distance traveled
    public Integer distance;

    /**
     * @param o compared Object
     * @return boolean value - true if they are equal and false if they differ
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Cadence cadence = (Cadence) o;

        // A null field matches only a null field on the other object.
        if (timestamp != null ? !timestamp.equals(cadence.timestamp) : cadence.timestamp != null)
            return false;
        if (calories != null ? !calories.equals(cadence.calories) : cadence.calories != null)
            return false;
        if (steps != null ? !steps.equals(cadence.steps) : cadence.steps != null)
            return false;
        return distance != null ? distance.equals(cadence.distance) : cadence.distance == null;

    }

    /**
     * @return int hashCode result
     */
    @Override
    public int hashCode() {
        // Hashes the same four fields, in the same order, that equals compares. Keep both methods
        // in step when fields change.
        int result = timestamp != null ? timestamp.hashCode() : 0;
        result = 31 * result + (calories != null ? calories.hashCode() : 0);
        result = 31 * result + (steps != null ? steps.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        return result;
    }
}
