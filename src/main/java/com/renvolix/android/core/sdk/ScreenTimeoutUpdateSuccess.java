/*
 * Adapts the SDK success callback for a screen timeout write, handing the SDK's result string
 * unchanged to the caller's set listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class ScreenTimeoutUpdateSuccess implements OnSuccessListener {

    private final OnDeviceSetListener listener;

    private ScreenTimeoutUpdateSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    /**
     * Each call wraps the listener in a new instance; nothing is cached or shared between
     * requests.
     */
    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new ScreenTimeoutUpdateSuccess(listener);
    }

    @Override
    public void call(String result) {
        PaiDeviceConnection.notifyScreenTimeoutUpdated(listener, result);
    }
}
