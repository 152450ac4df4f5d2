/*
 * Adapts the SDK error callback for setting the device time, so a failure reaches the caller's set
 * listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class TimeSyncError implements OnErrorListener {

    private final OnDeviceSetListener listener;

    private TimeSyncError(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceSetListener listener) {
        return new TimeSyncError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; null is forwarded, and any other type throws
        // ClassCastException before notifyTimeSyncFailed runs.
        PaiDeviceConnection.notifyTimeSyncFailed(listener, (ConfigError)error);
    }
}
