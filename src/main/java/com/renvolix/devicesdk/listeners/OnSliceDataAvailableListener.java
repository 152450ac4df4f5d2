package com.renvolix.devicesdk.listeners;

/**
 * The interface OnSliceDataAvailableListener.
 */
public interface OnSliceDataAvailableListener {

    /**
     * When slice data is available this method will be called
     */
    void call();
}
