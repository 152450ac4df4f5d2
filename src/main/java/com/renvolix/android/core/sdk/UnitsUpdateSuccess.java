/*
 * Adapts the SDK success callback for a units write, handing the SDK's result string unchanged to
 * the caller's set listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class UnitsUpdateSuccess implements OnSuccessListener {

    private final OnDeviceSetListener listener;

    private UnitsUpdateSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new UnitsUpdateSuccess(listener);
    }

    @Override
    public void call(String value) {
        // The result string is forwarded as received, with no null or content check in this
        // adapter.
        PaiDeviceConnection.notifyUnitsUpdated(listener, value);
    }
}
