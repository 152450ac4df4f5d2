package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for errors.
 */
public interface OnErrorListener<T> {

    /**
     * Listens for errors.
     *
     * @param success Whether an error occurred during the process.
     * @param error The error that occurred during the process.
     */
    void call(boolean success, T error);
}
