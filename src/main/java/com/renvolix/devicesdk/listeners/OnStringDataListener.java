package com.renvolix.devicesdk.listeners;

/**
 * A callback that returns string data.
 */
public interface OnStringDataListener {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(String data);
}
