/*
 * Groups four public lists of heart-rate, workout, cadence and sleep records, each starting empty.
 * Equality and hashing compare the four lists by content and order. They rely on the element
 * types' own equals and hashCode.
 */
package com.renvolix.devicesdk.data_structures;

import java.util.ArrayList;

public class SliceData {
    public ArrayList<HeartRate> heartRates = new ArrayList<>();
    public ArrayList<Workout> workouts = new ArrayList<>();
    public ArrayList<Cadence> cadences = new ArrayList<>();
    public ArrayList<Sleep> sleepSessions = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SliceData sliceData = (SliceData) o;

        // Each list is checked null-safely. The lists start non-null, but as public fields a
        // caller can set them to null.
        if (heartRates != null ? !heartRates.equals(sliceData.heartRates) : sliceData.heartRates != null)
            return false;
        if (workouts != null ? !workouts.equals(sliceData.workouts) : sliceData.workouts != null)
            return false;
        if (cadences != null ? !cadences.equals(sliceData.cadences) : sliceData.cadences != null)
            return false;
        return sleepSessions != null ? sleepSessions.equals(sliceData.sleepSessions) : sliceData.sleepSessions == null;

    }

    @Override
    public int hashCode() {
        // Combines the four list hashes in field order with the 31 multiplier, a null list
        // counting as 0, so objects that are equal get equal hashes.
        int result = heartRates != null ? heartRates.hashCode() : 0;
        result = 31 * result + (workouts != null ? workouts.hashCode() : 0);
        result = 31 * result + (cadences != null ? cadences.hashCode() : 0);
        result = 31 * result + (sleepSessions != null ? sleepSessions.hashCode() : 0);
        return result;
    }
}
