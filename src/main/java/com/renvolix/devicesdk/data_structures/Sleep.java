package com.renvolix.devicesdk.data_structures;

import java.util.ArrayList;

/**
 * This class is used for the Sleep data. It consists of:
 * - The start time of the sleep
 * - The sleep states
 * - The time spent awake, in light sleep and in deep sleep
 * - The median and resting heart rate
 * - The duration and efficiency of the sleep
 */

public class Sleep {

    public enum SleepType{
        awaken, light, deep
    }

    /**
     * One sleep segment. The constructor unboxes its arguments, so a null time or value throws
     * NullPointerException. duration is a short, so at most 32767.
     */
    public static class SleepState {

        public long startTimestamp;
        public short duration;
        public SleepType type;

        public SleepState(Long time, Short value, SleepType type) {

            this.startTimestamp = time;
            this.duration = value;
            this.type = type;
        }
    }

    /**
     * Starts as an empty list, but the field is public and can be set to null; equals and hashCode
     * allow for that.
     */
    public ArrayList<SleepState> states = new ArrayList<>();    //sleep states
    public long startTime;
    public int timeAwake;                                       //sum of awake time
    public int timeLight;                                       //sum of light sleep time
    public int timeDeep;                                        //sum of deep sleep time
    public short medianHr;                                      //median HR
    public short rhr;                                           //resting HR
    public int duration;
    public float efficiency;                                    //Sleep Efficiency


    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final Sleep sleep = (Sleep) o;

        // Every field takes part, matching the fields hashed in hashCode. Keep the two methods in
        // step when fields change.
        if (startTime != sleep.startTime)
            return false;
        if (duration != sleep.duration)
            return false;
        if (rhr != sleep.rhr)
            return false;
        if (medianHr != sleep.medianHr)
            return false;
        // Float.compare makes NaN efficiency equal to NaN, and 0.0f differ from -0.0f.
        if (Float.compare(sleep.efficiency, efficiency) != 0)
            return false;
        if (timeAwake != sleep.timeAwake)
            return false;
        if (timeLight != sleep.timeLight)
            return false;
        if (timeDeep != sleep.timeDeep)
            return false;

        return states != null ? states.equals(sleep.states) : sleep.states == null;

    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XORing its high and low halves, the same result as
        // Long.hashCode.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + duration;
        result = 31 * result + (int) rhr;
        result = 31 * result + (int) medianHr;
        // Both zeros hash to 0 here, while equals still distinguishes them.
        result = 31 * result + (efficiency != +0.0f ? Float.floatToIntBits(efficiency) : 0);
        result = 31 * result + timeAwake;
        result = 31 * result + timeLight;
        result = 31 * result + timeDeep;
        result = 31 * result + (states != null ? states.hashCode() : 0);
        return result;
    }
}
