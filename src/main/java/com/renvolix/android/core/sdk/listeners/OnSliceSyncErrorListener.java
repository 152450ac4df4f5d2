package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for errors from the sync.
 */
public interface OnSliceSyncErrorListener<T> {

    /**
     * Listens to the error types during the MIO SLICE sync.
     *
     * @param errorCode The error types during the MIO SLICE sync.
     * @param message Message of text for any error to the MIO SLICE sync.
     */
    void call(int errorCode, String message);
}
