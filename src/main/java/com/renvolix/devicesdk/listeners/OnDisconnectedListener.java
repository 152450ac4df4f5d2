package com.renvolix.devicesdk.listeners;

/**
 * Listens for a disconnected event
 */
public interface OnDisconnectedListener {
    /**
     * Takes no arguments, like OnConnectedListener, so no disconnect reason is reported.
     */
    void call();
}
