/*
 * Adapts the SDK integer-data callback for a screen brightness read, passing the value on to the
 * caller's get listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

final class ScreenBrightnessReadSuccess implements OnIntDataListener {

    private final OnDeviceGetListener listener;

    private ScreenBrightnessReadSuccess(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnIntDataListener create(OnDeviceGetListener listener) {
        return new ScreenBrightnessReadSuccess(listener);
    }

    @Override
    public void call(Integer value) {
        // The value stays a boxed Integer, so a null from the SDK reaches
        // notifyScreenBrightnessRead as null instead of failing on unboxing here.
        PaiDeviceConnection.notifyScreenBrightnessRead(listener, value);
    }
}
