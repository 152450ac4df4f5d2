/*
 * Holds one workout's start and end timestamps, calories, steps and distance as boxed longs
 * starting at 0, with equals and hashCode over all five values.
 */
package com.renvolix.devicesdk.data_structures;

public class Workout {
    /**
     * Boxed, so they can be null; equals treats a null field as equal only to another null, never
     * to 0.
     */
    public Long startTimestamp = 0L;
    public Long endTimestamp = 0L;
    public Long calories = 0L;
    public Long steps = 0L;
    public Long distance = 0L;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Workout workout = (Workout) o;

        if (startTimestamp != null ? !startTimestamp.equals(workout.startTimestamp) : workout.startTimestamp != null)
            return false;
        if (endTimestamp != null ? !endTimestamp.equals(workout.endTimestamp) : workout.endTimestamp != null)
            return false;
        if (calories != null ? !calories.equals(workout.calories) : workout.calories != null)
            return false;
        if (steps != null ? !steps.equals(workout.steps) : workout.steps != null)
            return false;
        return distance != null ? distance.equals(workout.distance) : workout.distance == null;

    }

    @Override
    public int hashCode() {
        // Folds the five fields with the 31 multiplier in declaration order, a null field
        // contributing 0; because of the order, swapping the steps and distance values changes the
        // hash.
        int result = startTimestamp != null ? startTimestamp.hashCode() : 0;
        result = 31 * result + (endTimestamp != null ? endTimestamp.hashCode() : 0);
        result = 31 * result + (calories != null ? calories.hashCode() : 0);
        result = 31 * result + (steps != null ? steps.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        return result;
    }
}
