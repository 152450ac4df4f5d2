/*
 * Wraps a caller's set listener so that the SDK's success result for setting the device time is
 * passed, as its string, to PaiDeviceConnection.notifyTimeSynced.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

/**
 * Success callback for time setting
 */
final class TimeSyncSuccess implements OnSuccessListener {

    private final OnDeviceSetListener listener;

    private TimeSyncSuccess(OnDeviceSetListener listener) {
        this.listener = listener;
    }

    public static OnSuccessListener create(OnDeviceSetListener listener) {
        return new TimeSyncSuccess(listener);
    }

    @Override
    public void call(String result) {
        // The result string goes through unchanged, including null; any interpretation of it
        // happens in notifyTimeSynced.
        PaiDeviceConnection.notifyTimeSynced(listener, result);
    }
}
