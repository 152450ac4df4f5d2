package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.enums.SyncStatus;

/**
 * Listener for MIO SLICE sync status.
 */
public interface OnSyncStatusListener {

    /**
     * Listener for MIO SLICE sync status.
     * @param syncStatus The status of the MIO SLICE sync.
     */
    void call(@NonNull SyncStatus syncStatus);
}
