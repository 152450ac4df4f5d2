package com.renvolix.devicesdk.listeners;

/**
 * The interface onSliceDataListener.
 */
public interface OnSliceDataListener {

    /**
     * When slice data is available this method will be called and will return a raw slice
     */
    void call(byte[] slice);
}
