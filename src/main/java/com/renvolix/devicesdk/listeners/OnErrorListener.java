package com.renvolix.devicesdk.listeners;

/**
 * A listener to respond to an error.
 *
 * @param <T> the error object type
 */
public interface OnErrorListener<T> {
    /**
     * The error callback.
     *
     * @param e error object
     */
    void call(T e);
}
