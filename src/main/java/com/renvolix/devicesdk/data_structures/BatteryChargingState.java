/*
 * Lists the charging states a battery reading can report, including unsupported.
 */
package com.renvolix.devicesdk.data_structures;

public enum BatteryChargingState {
    NOT_SUPPORTED, DISCONNECTED, CONNECTED, CHARGING
}
