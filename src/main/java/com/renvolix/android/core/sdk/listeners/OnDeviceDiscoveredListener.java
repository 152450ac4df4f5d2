package com.renvolix.android.core.sdk.listeners;

import com.renvolix.android.core.sdk.Device;

/**
 * Listens for discovered MIO HR devices.
 */
public interface OnDeviceDiscoveredListener {

    /**
     * Listens to a discovered MIO HR device.
     *
     * @param device A MIO HR device
     * */
    void call(Device device);
}
