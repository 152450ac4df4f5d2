/*
 * Adapts the SDK success callback for a time format write, handing the SDK's result string
 * unchanged to the caller's set listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class TimeFormatUpdateSuccess implements OnSuccessListener {

    private final OnDeviceSetListener listener;

    private TimeFormatUpdateSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh wrapper around the given listener, so separate requests never share
     * an instance.
     */
    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new TimeFormatUpdateSuccess(listener);
    }

    @Override
    public void call(String result) {
        PaiDeviceConnection.notifyTimeFormatUpdated(listener, result);
    }
}
