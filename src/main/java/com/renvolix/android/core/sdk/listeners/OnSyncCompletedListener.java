package com.renvolix.android.core.sdk.listeners;

/**
 * Listener for sync completion.
 */
public interface OnSyncCompletedListener {

    /**
     * Listens for when the sync has completed on the device.
     * @param success Whether the action was successful.
     */
    void call(boolean success);
}
