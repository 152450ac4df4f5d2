package com.renvolix.devicesdk.listeners;

/**
 * Listens for a connected event
 */
public interface OnConnectedListener {
    /**
     * Takes no arguments, so the implementer must know which device connected.
     */
    void call();
}
