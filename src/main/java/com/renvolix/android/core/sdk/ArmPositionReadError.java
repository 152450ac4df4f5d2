/*
 * Adapts the device SDK's error callback for an arm position read, so a failure reaches the
 * caller's get listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class ArmPositionReadError implements OnErrorListener {

    private final OnDeviceGetListener listener;

    private ArmPositionReadError(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceGetListener listener) {
        return new ArmPositionReadError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; a null passes through unchanged, while any other error
        // type throws ClassCastException before the listener is told.
        PaiDeviceConnection.notifyArmPositionReadFailed(listener, (ConfigError)error);
    }
}
