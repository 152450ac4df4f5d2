package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.Device;

/**
 * Listens for a device being lost
 */
public interface OnDeviceLostListener {
    /**
     * Counterpart of OnDeviceFoundListener. It receives the Device that was lost.
     */
    void call(Device device);
}
