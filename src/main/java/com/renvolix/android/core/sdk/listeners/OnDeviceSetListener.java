package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for set operations on a device.
 */
public interface OnDeviceSetListener {

    /**
     * Listens to whether a set operation on a device was successful or not.
     *
     * @param success Whether the operation was successful or not.
     */
    void call(boolean success);
}
