package com.renvolix.android.core.sdk.listeners;

/**
 * Listener for when sync has started.
 */
public interface OnSyncStartedListener {

    /**
     * Listener for when sync has started.
     * @param success Whether the action was successful.
     */
    void call(boolean success);
}
