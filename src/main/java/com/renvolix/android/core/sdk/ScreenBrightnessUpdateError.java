/*
 * Adapts the SDK error callback for a screen brightness write, so a failed update reaches the
 * caller's set listener through a static PaiDeviceConnection method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class ScreenBrightnessUpdateError implements OnErrorListener {

    private final OnDeviceSetListener listener;

    private ScreenBrightnessUpdateError(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnErrorListener create(OnDeviceSetListener listener) {
        return new ScreenBrightnessUpdateError(listener);
    }

    @Override
    public void call(Object error) {
        // The cast expects a ConfigError; null passes unchanged, and any other type throws
        // ClassCastException inside this callback.
        PaiDeviceConnection.notifyScreenBrightnessUpdateFailed(listener, (ConfigError)error);
    }
}
