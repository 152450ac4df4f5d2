/*
 * Holds one heart-rate sample: beats per minute and a timestamp, plus energy expended, sensor
 * contact state and RR intervals, which stay null when the two-argument constructor is used.
 * toString prints one labeled line per field and one line per RR interval, and equals and hashCode
 * both cover all five fields.
 */
package com.renvolix.devicesdk.data_structures;

import java.util.ArrayList;

/**
 * This class is used for the Heart Rate. It consists of 5 pieces of data:
 * - The value of the Heart Rate in beats per minute
 * - A possibly included energy expended value (optional)
 * - The contact status of the Heart Rate sensor (optional)
 * - The RR intervals
 * - The timestamp of when it was recorded
 */

public class HeartRate {

    public Short value;

    public Short energyExpended;

    public Long timestamp;

    public HeartrateSensorContact heartrateSensorContact;

    public ArrayList<Integer> rrIntervals;

    public HeartRate(Long time, Short value) {

        this.value = value;
        this.timestamp = time;
    }

    /**
     * The interval list is stored as given, not copied, so later changes made by the caller show
     * through here.
     */
    public HeartRate(Long time, Short value, Short energyExpended, HeartrateSensorContact hrsc, ArrayList rrIntervals) {

        this.value = value;
        this.energyExpended = energyExpended;
        this.heartrateSensorContact = hrsc;
        this.timestamp = time;
        this.rrIntervals = rrIntervals;
    }

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();
        // Null fields print as "null"; e.g. a two-argument instance prints "EnergyExp: null".
        b.append("HeartRate: ").append(value).append("\n")
         .append("EnergyExp: ").append(energyExpended).append("\n")
         .append("Contact: ").append(heartrateSensorContact).append("\n")
         .append("Timestamp: ").append(timestamp).append("\n");

        // RR lines are added only for a non-empty list, and each entry is unboxed to int.
        if (rrIntervals != null && rrIntervals.size() > 0) {
            for (int interval : rrIntervals) {
                b.append("RR-Int: ").append(interval).append("\n");
            }
        }

        return b.toString();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final HeartRate heartRate = (HeartRate) o;

        if (value != null ? !value.equals(heartRate.value) : heartRate.value != null)
            return false;
        if (energyExpended != null ? !energyExpended.equals(heartRate.energyExpended) : heartRate.energyExpended != null)
            return false;
        // ArrayList.equals compares elements in order, so the same intervals in a different order
        // are unequal.
        if (rrIntervals != null ? !rrIntervals.equals(heartRate.rrIntervals) : heartRate.rrIntervals != null)
            return false;
        // Enum constants compare by identity; two nulls also match.
        if (heartrateSensorContact != heartRate.heartrateSensorContact)
            return false;
        return timestamp != null ? timestamp.equals(heartRate.timestamp) : heartRate.timestamp == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, with null as 0, so equal samples get equal
        // hashes.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (energyExpended != null ? energyExpended.hashCode() : 0);
        result = 31 * result + (rrIntervals != null ? rrIntervals.hashCode() : 0);
        result = 31 * result + (heartrateSensorContact != null ? heartrateSensorContact.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
