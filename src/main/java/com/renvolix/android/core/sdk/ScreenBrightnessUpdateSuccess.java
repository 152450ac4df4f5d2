/*
 * Adapts the SDK success callback for a screen brightness write, handing the SDK's result string
 * to the caller's set listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class ScreenBrightnessUpdateSuccess implements OnSuccessListener {

    private final OnDeviceSetListener listener;

    private ScreenBrightnessUpdateSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    /**
     * The factory returns the SDK interface type, so callers see only OnSuccessListener and never
     * this class.
     */
    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new ScreenBrightnessUpdateSuccess(listener);
    }

    @Override
    public void call(String result) {
        PaiDeviceConnection.notifyScreenBrightnessUpdated(listener, result);
    }
}
