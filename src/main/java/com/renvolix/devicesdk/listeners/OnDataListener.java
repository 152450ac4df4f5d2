package com.renvolix.devicesdk.listeners;

/**
 * The interface On data listener.
 *
 * @param <T> the type parameter
 */
public interface OnDataListener<T> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(T data);
}
