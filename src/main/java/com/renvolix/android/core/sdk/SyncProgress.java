/*
 * Forwards SDK slice-sync progress updates to one PaiDeviceConnection instance, unlike the
 * settings adapters beside it, which hold a caller listener and call static methods.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.devicesdk.listeners.OnSliceSyncProgressListener;

/**
 * Callback that will notify you when the sync progress changes
 */
final class SyncProgress implements OnSliceSyncProgressListener {

    private final PaiDeviceConnection connection;

    private SyncProgress(PaiDeviceConnection connection) {
        this.connection = connection;
    }

    public static OnSliceSyncProgressListener create(PaiDeviceConnection connection) {
        return new SyncProgress(connection);
    }

    @Override
    public void call(Integer percentComplete) {
        // The percentage is passed on as a boxed Integer, with no range or null check here.
        connection.notifySyncProgress(percentComplete);
    }
}
