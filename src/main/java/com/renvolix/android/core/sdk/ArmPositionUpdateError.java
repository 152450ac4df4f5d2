/*
 * Adapts the SDK error callback for an arm position write, routing a failed update to the caller's
 * set listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class ArmPositionUpdateError implements OnErrorListener {

    private final OnDeviceSetListener listener;

    private ArmPositionUpdateError(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceSetListener listener) {
        return new ArmPositionUpdateError(listener);
    }

    @Override
    public void call(Object error) {
        // This cast is unchecked. A ConfigError or null goes through, and any other error object
        // throws ClassCastException, so the set listener is never notified.
        PaiDeviceConnection.notifyArmPositionUpdateFailed(listener, (ConfigError)error);
    }
}
