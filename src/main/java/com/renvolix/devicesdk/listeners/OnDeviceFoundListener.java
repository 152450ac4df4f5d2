package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.Device;

/**
 * Listens for a device being found
 */
public interface OnDeviceFoundListener {
    /**
     * Receives one Device per call, while OnScanCompleteListener receives the full list.
     */
    void call(Device device);
}
