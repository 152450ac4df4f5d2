/*
 * Adapts the SDK integer-data callback for a screen timeout read, passing the value to the
 * caller's get listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

final class ScreenTimeoutReadSuccess implements OnIntDataListener {

    private final OnDeviceGetListener listener;

    private ScreenTimeoutReadSuccess(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnIntDataListener create(OnDeviceGetListener listener) {
        return new ScreenTimeoutReadSuccess(listener);
    }

    @Override
    public void call(Integer value) {
        // The Integer is forwarded boxed with no range or null check, so any validation happens in
        // notifyScreenTimeoutRead or beyond.
        PaiDeviceConnection.notifyScreenTimeoutRead(listener, value);
    }
}
