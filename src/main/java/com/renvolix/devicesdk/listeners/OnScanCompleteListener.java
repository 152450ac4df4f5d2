package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.Device;

import java.util.List;

/**
 * Listens for the callback that completes the device scanning operation.
 */
public interface OnScanCompleteListener {
    /**
     * Call.
     *
     * @param devices the list of devices that were discovered
     */
    void call(List<Device> devices);
}
