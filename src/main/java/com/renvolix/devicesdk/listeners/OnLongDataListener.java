package com.renvolix.devicesdk.listeners;

/**
 * Listens for a Long data.
 */
public interface OnLongDataListener extends OnConfigDataListener<Long> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(Long data);
}
