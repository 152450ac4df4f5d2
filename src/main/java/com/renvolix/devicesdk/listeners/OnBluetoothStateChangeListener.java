package com.renvolix.devicesdk.listeners;

/**
 * Triggers when the bluetooth state changes
 */
public interface OnBluetoothStateChangeListener {
    /**
     * These are two separate callbacks rather than a flag, so implementers must handle both
     * transitions.
     */
    void bluetoothOff();
    void bluetoothOn();
}
