package com.renvolix.devicesdk.listeners;

/**
 * Listens for a int data.
 */
public interface OnIntDataListener extends OnConfigDataListener<Integer> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(Integer data);
}
