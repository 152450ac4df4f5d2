package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

/**
 * Listens for a data template T from a device.
 *
 * @param <T> The type of the value read from the device.
 */
public interface OnDeviceGetListener<T> {

    /**
     * If successful, listens for data template T from a device. Else, returns a boolean telling if
     * the operation was successful or not and a null value.
     * */
    void call(boolean success, @Nullable T value);
}
