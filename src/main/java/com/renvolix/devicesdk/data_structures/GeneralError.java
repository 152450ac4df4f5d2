/*
 * Represents one connection-level error message as a BaseError; each constant also serves as the
 * text that getError returns.
 */
package com.renvolix.devicesdk.data_structures;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GeneralError implements BaseError {

    public static final String CONNECTING = "Already connecting or connected";
    public static final String BLE_OFF = "Bluetooth is disabled";
    public static final String CHARACTERISTIC_NOT_AVAILABE = "The characteristic is not available";
    public static final String TOGGLE_CCCD_FAILED = "Could not enable subscription";
    public static final String BOND_PROBLEM = "Bond problem";
    public static final String DISCONNECT = "The device got disconnected";
    public static final String TIMEOUT = "Timeout";
    public static final String CONNECTION_ERROR = "Connection Error";

    /**
     * Source-only annotation checked by lint; other strings can still be passed at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CONNECTING, BLE_OFF, CHARACTERISTIC_NOT_AVAILABE, TOGGLE_CCCD_FAILED, BOND_PROBLEM, DISCONNECT, TIMEOUT, CONNECTION_ERROR})
    public @interface GeneralErrors {
    }

    /**
     * Set once in the constructor and never changed afterward.
     */
    private final String error;

    public GeneralError(@GeneralErrors String error) {

        this.error = error;
    }

    @Override
    public String getError() {
        return error;
    }
}
