/*
 * Enumerates connection states, from DISCONNECTED through connecting, bonding and DFU to
 * CONNECTED.
 */
package com.renvolix.devicesdk;

public enum DeviceState {
    DISCONNECTED, CONNECTING_INITIAL, CONNECTING_FAST, CONNECTING_SLOW, BONDING, PREPARING_DEVICE, CONNECTED_DFU, CONNECTED
}
