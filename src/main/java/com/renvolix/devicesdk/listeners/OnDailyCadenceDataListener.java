package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.DailyCadence;

/**
 * Listens for a Daily Cadence data.
 */
public interface OnDailyCadenceDataListener extends OnConfigDataListener<DailyCadence> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(DailyCadence data);
}
