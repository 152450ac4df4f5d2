/*
 * Adapts the SDK error callback for a units read, so a failure reaches the caller's get listener
 * through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class UnitsReadError implements OnErrorListener {

    private final OnDeviceGetListener listener;

    private UnitsReadError(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceGetListener listener) {
        return new UnitsReadError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; null passes unchanged, and any other type throws
        // ClassCastException before the listener is notified.
        PaiDeviceConnection.notifyUnitsReadFailed(listener, (ConfigError)error);
    }
}
