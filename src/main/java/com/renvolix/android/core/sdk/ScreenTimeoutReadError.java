/*
 * Adapts the SDK error callback for a screen timeout read, so a failure reaches the caller's get
 * listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class ScreenTimeoutReadError implements OnErrorListener {

    private final OnDeviceGetListener listener;

    private ScreenTimeoutReadError(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceGetListener listener) {
        return new ScreenTimeoutReadError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; null is forwarded as is, and any other error type throws
        // ClassCastException before the listener is notified.
        PaiDeviceConnection.notifyScreenTimeoutReadFailed(listener, (ConfigError)error);
    }
}
