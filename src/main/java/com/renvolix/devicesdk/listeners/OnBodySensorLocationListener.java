package com.renvolix.devicesdk.listeners;

/**
 * The interface On body sensor location listener.
 */
public interface OnBodySensorLocationListener {
    /**
     * Call.
     *
     * @param bpslString the bpsl string
     */
    void call(String bpslString);
}
