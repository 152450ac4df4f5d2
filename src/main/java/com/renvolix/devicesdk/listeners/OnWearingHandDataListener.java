package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.WearingHand;

/**
 * Listens for a Wearing Hand data.
 */
public interface OnWearingHandDataListener extends OnConfigDataListener<WearingHand> {
    /**
     * Call.
     *
     * @param wearingHand Wearing Hand
     */
    void call(WearingHand wearingHand);
}
