/*
 * Adapts the SDK error callback for a time format write, routing a failed update to the caller's
 * set listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class TimeFormatUpdateError implements OnErrorListener {

    private final OnDeviceSetListener listener;

    private TimeFormatUpdateError(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceSetListener listener) {
        return new TimeFormatUpdateError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; null goes through, and any other error object throws
        // ClassCastException, so the listener is not told.
        PaiDeviceConnection.notifyTimeFormatUpdateFailed(listener, (ConfigError)error);
    }
}
