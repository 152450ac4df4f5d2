package com.renvolix.devicesdk.listeners;

/**
 * Listens for a configuration data response from the device.
 */
public interface OnConfigDataListener<E> {
    /**
     * Typed base for the config listeners. The helper classes cast untyped values into it.
     */
    void call(E value);
}
