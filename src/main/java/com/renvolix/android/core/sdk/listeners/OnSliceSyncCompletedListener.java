package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

import com.renvolix.android.core.models.data.sync.SyncData;

/**
 * Listens for the completion of the MIO SLICE sync.
 */
public interface OnSliceSyncCompletedListener {

    /**
     * Listens for the completion of the MIO SLICE sync.
     *
     * @param data The data received from the MIO SLICE sync.
     */
    void call(@Nullable SyncData data);
}
