/*
 * Integer IDs for the bindable properties used by the data-binding layouts. The IDs run without
 * gaps from 0 to 43, with the names in alphabetical order after _all.
 * DataBinderMapper.convertBrIdToString uses the same order, so passing BR.steps (38) returns
 * "steps".
 */
package com.renvolix.android;

public class BR {
    /**
     * _all takes ID 0, ahead of every named property. The data-binding library uses it to signal
     * that all properties changed.
     */
    public static final int _all = 0;

    public static final int activities = 1;

    public static final int awakeHours = 2;

    public static final int awakeMinutes = 3;

    public static final int batteryLevel = 4;

    public static final int calories = 5;

    public static final int canAddManualWorkout = 6;

    public static final int deepSleepHours = 7;

    public static final int deepSleepMinutes = 8;

    public static final int deviceName = 9;

    public static final int distance = 10;

    public static final int durationHigh = 11;

    public static final int durationLow = 12;

    public static final int durationMedium = 13;

    public static final int earnedLabel = 14;

    public static final int earnedPaiPoints = 15;

    public static final int graphStats = 16;

    public static final int hasAddedManualWorkout = 17;

    public static final int heartRate = 18;

    public static final int highIntensityLimit = 19;

    public static final int home = 20;

    public static final int isBatteryCharging = 21;

    public static final int isConnected = 22;

    public static final int isSlice = 23;

    public static final int lightSleepHours = 24;

    public static final int lightSleepMinutes = 25;

    public static final int lowIntensityLimit = 26;

    public static final int maxHeartRate = 27;

    public static final int mediumIntensityLimit = 28;

    public static final int needSliceNotice = 29;

    public static final int otherStats = 30;

    public static final int paiGainHigh = 31;

    public static final int paiGainLow = 32;

    public static final int paiGainMedium = 33;

    public static final int progressHigh = 34;

    public static final int progressLow = 35;

    public static final int progressMedium = 36;

    public static final int sleep = 37;

    public static final int steps = 38;

    public static final int totalPaiPoints = 39;

    public static final int totalSleep = 40;

    public static final int totalSleepHours = 41;

    public static final int totalSleepMinutes = 42;

    /**
     * workoutCount is the highest ID. The name table in DataBinderMapper therefore has 44 entries,
     * and any property added here needs a matching entry at the same index there.
     */
    public static final int workoutCount = 43;
}
