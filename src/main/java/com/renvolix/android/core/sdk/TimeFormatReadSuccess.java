/*
 * Adapts the SDK boolean-data callback for a time format read, passing the flag to the caller's
 * get listener through PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

final class TimeFormatReadSuccess implements OnBooleanDataListener {

    private final OnDeviceGetListener listener;

    private TimeFormatReadSuccess(OnDeviceGetListener listener) {
        this.listener = listener;
    }

    public static OnBooleanDataListener create(OnDeviceGetListener listener) {
        return new TimeFormatReadSuccess(listener);
    }

    @Override
    public void call(Boolean value) {
        // The Boolean stays boxed, so a null from the SDK reaches notifyTimeFormatRead as null
        // instead of failing on unboxing here.
        PaiDeviceConnection.notifyTimeFormatRead(listener, value);
    }
}
