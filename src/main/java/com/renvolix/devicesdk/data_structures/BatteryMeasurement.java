/*
 * Pairs a charging state with a battery level; both fields start null.
 */
package com.renvolix.devicesdk.data_structures;

public class BatteryMeasurement {
    public BatteryChargingState chargingState;
    public Short level;
}
