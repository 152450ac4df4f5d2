package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for device disconnections with the app.
 */
public interface OnDisconnectedListener {

    /**
     * Listens for the event of the app disconnected with a device.
     */
    void call();
}
