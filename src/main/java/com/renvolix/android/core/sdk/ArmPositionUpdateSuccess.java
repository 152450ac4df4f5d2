/*
 * Adapts the SDK success callback for an arm position write, passing the SDK's result string
 * unchanged to the caller's set listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class ArmPositionUpdateSuccess implements OnSuccessListener {

    /**
     * The caller's listener is fixed at creation; create is the only way to build an instance
     * because the constructor is private.
     */
    private final OnDeviceSetListener listener;

    private ArmPositionUpdateSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new ArmPositionUpdateSuccess(listener);
    }

    @Override
    public void call(String result) {
        PaiDeviceConnection.notifyArmPositionUpdated(listener, result);
    }
}
