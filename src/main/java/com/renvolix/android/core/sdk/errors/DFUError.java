package com.renvolix.android.core.sdk.errors;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error codes coming from a DFU update.
 */
public class DFUError implements BaseError {

    /** Device is not connected */
    public static final String NOT_CONNECTED = "Device not connected";
    /** Device firmware update was cancelled */
    public static final String ABORTED = "DFU was aborted";
    /** Device firmware update was unsuccessful */
    public static final String GENERAL_ERROR = "DFU ERROR";
    /** Device battery too low for firmware update */
    public static final String LOW_BATTERY = "Battery is too low to DFU";
    /** Device firmware update is already in progress */
    public static final String IN_PROGRESS = "DFU already in progress";
    /** Device firmware update timed out */
    public static final String TIMEOUT = "Timeout";

    private final String error;

    /**
     * Accepts any string, null included. The DFUErrors constants are the expected values, but that
     * annotation is not placed on this parameter and is kept only in source, so nothing enforces
     * it.
     */
    public DFUError(String error) {
        this.error = error;
    }

    /**
     * Get a stringified error code.
     *
     * @return The stringified error code.
     */
    @Override
    public String getError() {
        // Returns the string exactly as given, so compare it with the constants using equals.
        return error;
    }

    /**
     * DFU errors.
     */
    @StringDef({NOT_CONNECTED, ABORTED, GENERAL_ERROR, LOW_BATTERY, IN_PROGRESS, TIMEOUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DFUErrors {

    }
}
