/*
 * Three contact states: unsupported, supported but not detected, and supported and detected.
 */
package com.renvolix.devicesdk.data_structures;

public enum HeartrateSensorContact {
    NOT_SUPPORTED, SUPPORTED_NOT_DETECTED, SUPPORTED_DETECTED
}
