/*
 * Adapts the SDK boolean-data callback for a units read, passing the flag to the caller's get
 * listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

final class UnitsReadSuccess implements OnBooleanDataListener {

    private final OnDeviceGetListener listener;

    private UnitsReadSuccess(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnBooleanDataListener create(OnDeviceGetListener listener) {
        return new UnitsReadSuccess(listener);
    }

    @Override
    public void call(Boolean value) {
        // The Boolean stays boxed, so a null from the SDK reaches notifyUnitsRead as null instead
        // of failing here.
        PaiDeviceConnection.notifyUnitsRead(listener, value);
    }
}
