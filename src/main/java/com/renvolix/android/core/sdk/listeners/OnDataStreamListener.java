package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

import com.renvolix.devicesdk.data_structures.SliceStreamData;

/**
 * Listens for incoming data from devices.
 */
public interface OnDataStreamListener {

    /**
     * Listens for data from devices.
     *
     * @param success Whether the action was successful.
     * @param data The data streams from the device.
     */
    void call(boolean success, @Nullable SliceStreamData data);
}
