/*
 * Public short constants 0 to 8 label stream kinds, and the public fields hold a boxed type plus a
 * raw PPG, raw ACC, battery, heart-rate or RR-interval payload; nothing here checks which fields
 * are set for a given type.
 */
package com.renvolix.devicesdk.data_structures;

import java.util.ArrayList;

public class SliceStreamData {

    public static final short HEART_RATE = 0;
    public static final short RAW_PPG = 1;
    public static final short RAW_ACC = 2;
    public static final short AGC_SETTING = 3;
    public static final short EVENT = 4;
    public static final short BATTERY = 5;
    public static final short CADENCE = 6;
    public static final short HR_FAST = 7;
    public static final short HRV = 8;

    public Short type;
    public RawPPG rawPpg;
    public RawACC rawAcc;
    public BatteryMeasurement batteryMeasurement;
    public HeartRate heartRate;
    public ArrayList<Integer> rrIntervals;

}
