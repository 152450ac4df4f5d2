/*
 * Adapts the SDK's wearing-hand data callback, so a successful arm position read is handed with
 * its WearingHand value to the caller's get listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.WearingHand;
import com.renvolix.devicesdk.listeners.OnWearingHandDataListener;

final class ArmPositionReadSuccess implements OnWearingHandDataListener {

    private final OnDeviceGetListener listener;

    private ArmPositionReadSuccess(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new wrapper holding only the given listener, so several pending reads can
     * each carry their own listener.
     */
    public static OnWearingHandDataListener create(OnDeviceGetListener listener) {
        return new ArmPositionReadSuccess(listener);
    }

    @Override
    public void call(WearingHand value) {
        PaiDeviceConnection.notifyArmPositionRead(listener, value);
    }
}
