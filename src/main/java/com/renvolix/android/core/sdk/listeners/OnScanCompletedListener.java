package com.renvolix.android.core.sdk.listeners;

import com.renvolix.android.core.sdk.Device;

import java.util.List;

/**
 * Listens for scans of MIO HR devices.
 */
public interface OnScanCompletedListener {

    /**
     * Listens to all the MIO HR devices scanned.
     *
     * @param success Whether the scan was successful or not.
     * @param devices The list of devices that were scanned.
     */
    void call(boolean success, List<Device> devices);
}
