package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.BatteryMeasurement;

/**
 * The interface On battery level listener.
 */
public interface OnBatteryLevelListener {
    /**
     * Call.
     *
     * @param batteryMeasurement the battery measurement
     */
    void call(BatteryMeasurement batteryMeasurement);
}
