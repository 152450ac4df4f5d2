/*
 * Holds one day's heart-rate samples plus five bpm limits, filled through the nested Builder or
 * the setters, and renders them as a JavaScript object literal rather than strict JSON. The
 * override of toJson writes a levels array and a data array of Date-wrapped samples. The
 * @JsonProperty names describe the same values for Jackson, but that override does not use them.
 */
package com.renvolix.android.models.graphs.daydetail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.models.graphs.WebGraphModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DailyWebGraphModel extends WebGraphModel {
    /**
     * Replaced by setHeartRates, so a Builder-made model holds whatever list, or null, the Builder
     * was given.
     */
    private List<HeartRate> heartRates = new ArrayList<>();
    private int restingHeartRate;
    private int lowIntensityBPMLimit;
    private int mediumIntensityBPMLimit;
    private int highIntensityBPMLimit;
    private int maxHeartRate;

    public DailyWebGraphModel() {
    }

    private DailyWebGraphModel(Builder builder) {
        setRestingHeartRate(builder.restingHeartRate);
        setLowIntensityBPMLimit(builder.lowIntensityBPMLimit);
        setMediumIntensityBPMLimit(builder.mediumIntensityBPMLimit);
        setHighIntensityBPMLimit(builder.highIntensityBPMLimit);
        setMaxHeartRate(builder.maxHeartRate);
        setHeartRates(builder.heartRates);
    }

    @JsonProperty("resting")
    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public void setRestingHeartRate(int restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    @JsonProperty("low")
    public int getLowIntensityBPMLimit() {
        return lowIntensityBPMLimit;
    }

    public void setLowIntensityBPMLimit(int lowIntensityBPMLimit) {
        this.lowIntensityBPMLimit = lowIntensityBPMLimit;
    }

    @JsonProperty("mod")
    public int getMediumIntensityBPMLimit() {
        return mediumIntensityBPMLimit;
    }

    public void setMediumIntensityBPMLimit(int mediumIntensityBPMLimit) {
        this.mediumIntensityBPMLimit = mediumIntensityBPMLimit;
    }

    @JsonProperty("high")
    public int getHighIntensityBPMLimit() {
        return highIntensityBPMLimit;
    }

    public void setHighIntensityBPMLimit(int highIntensityBPMLimit) {
        this.highIntensityBPMLimit = highIntensityBPMLimit;
    }

    @JsonProperty("max")
    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    @JsonProperty("data")
    public List<HeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(List<HeartRate> heartRates) {
        this.heartRates = heartRates;
    }

    @Override
    public String toJson() {
        long start = System.nanoTime();
        // The entries carry no names, so position alone identifies each limit: resting, low, mod,
        // high, max.
        int[] bpmLimitsJsArray = {
                restingHeartRate,
                lowIntensityBPMLimit,
                mediumIntensityBPMLimit,
                highIntensityBPMLimit,
                maxHeartRate
        };

        String[] dataJsArray = new String[heartRates.size()];
        for (int i = 0 ; i < heartRates.size(); i++) {
            HeartRate datapoint = heartRates.get(i);
            // Timestamps are taken as seconds and scaled to the milliseconds a JavaScript Date
            // takes, e.g. 1500 becomes new Date(1500000).
            long jsTimestamp = datapoint.timestamp * 1000L;
            // Unquoted keys and a constructor call make this script text that a JSON parser would
            // reject.
            dataJsArray[i] = "{time: new Date(" + jsTimestamp + "), value: " + datapoint.getValue() + "}";
        }

        // Arrays.toString adds brackets and comma separators; with Builder defaults and no samples
        // the result is {levels: [70, 105, 130, 155, 197], data: []}.
        String toReturn = "{levels: " + Arrays.toString(bpmLimitsJsArray) + ", data: " + Arrays.toString(dataJsArray) + "}";

        long end = System.nanoTime();
        // Elapsed nanoseconds divided by 1000 are logged as microseconds.
        Timber.i("toJson=%d us", (end-start)/1000L);
        return toReturn;
    }

    public static final class Builder {
        private List<HeartRate> heartRates;
        /**
         * These defaults hold for any limit whose setter is not called; the sample list has none.
         */
        private int restingHeartRate = 70;
        private int lowIntensityBPMLimit = 105;
        private int mediumIntensityBPMLimit = 130;
        private int highIntensityBPMLimit = 155;
        private int maxHeartRate = 197;

        public Builder() {
        }

        public Builder restingHeartRate(int val) {
            restingHeartRate = val;
            return this;
        }

        public Builder lowIntensityBPMLimit(int val) {
            lowIntensityBPMLimit = val;
            return this;
        }

        public Builder mediumIntensityBPMLimit(int val) {
            mediumIntensityBPMLimit = val;
            return this;
        }

        public Builder highIntensityBPMLimit(int val) {
            highIntensityBPMLimit = val;
            return this;
        }

        public Builder maxHeartRate(int val) {
            maxHeartRate = val;
            return this;
        }

        /**
         * Stored by reference, not copied, so later changes to the list show in the built model.
         */
        public Builder heartRates(List<HeartRate> val) {
            heartRates = val;
            return this;
        }

        public DailyWebGraphModel build() {
            return new DailyWebGraphModel(this);
        }
    }

    /**
     * Immutable sample; toJson reads the timestamp field directly, while the annotated getters
     * expose datetime and value to Jackson.
     */
    public static class HeartRate {
        final long timestamp;
        final int value;

        public HeartRate(long epochStamp, int heartRate) {
            timestamp = epochStamp;
            value = heartRate;
        }

        @JsonProperty("value")
        public int getValue() {
            return value;
        }

        @JsonProperty("datetime")
        public long getTimestamp() {
            return timestamp;
        }
    }
}
