package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.HeartRate;

/**
 * The interface On heart rate value listener.
 */
public interface OnHeartRateValueListener {
    /**
     * Call.
     *
     * @param heartRate the heart rate
     */
    void call(HeartRate heartRate);
}
