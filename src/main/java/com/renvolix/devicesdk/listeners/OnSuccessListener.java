package com.renvolix.devicesdk.listeners;

/**
 * Success listener.
 */
public interface OnSuccessListener extends OnConfigDataListener<String> {
    /**
     * Call.
     *
     * @param successString the success string
     */
    void call(String successString);
}
