package com.renvolix.android.core.sdk;

import com.renvolix.devicesdk.listeners.OnSliceDataAvailableListener;

/**
 * Starts the sync process once slice data is available on the device
 */
final class SyncStart implements OnSliceDataAvailableListener {

    private final PaiDeviceConnection connection;

    private SyncStart(PaiDeviceConnection connection) {
        this.connection = connection;
    }

    public static OnSliceDataAvailableListener create(PaiDeviceConnection connection) {
        return new SyncStart(connection);
    }

    @Override
    public void call() {
        // Every slice-data-available event calls beginSync on the same connection. Repeated events
        // are not filtered here.
        connection.beginSync();
    }
}
