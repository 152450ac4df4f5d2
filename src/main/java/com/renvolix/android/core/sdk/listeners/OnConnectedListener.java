package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for device connections with the app.
 */
public interface OnConnectedListener {

    /**
     * Listens for the event of the app connected with a device.
     */
    void call();
}
