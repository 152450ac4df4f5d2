package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.sync.SliceSyncControlData;

/**
 * Called for each slice sync control change, with that change's data.
 */
public interface OnSliceSyncControlListener {
    /**
     * Indicates that a slice sync control change has occurred
     *
     * @param data the data
     */
    void call(SliceSyncControlData data);
}
