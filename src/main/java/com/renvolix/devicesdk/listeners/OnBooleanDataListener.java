package com.renvolix.devicesdk.listeners;

/**
 * Listener for boolean data.
 */
public interface OnBooleanDataListener extends OnConfigDataListener<Boolean> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(Boolean data);
}
