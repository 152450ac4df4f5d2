/*
 * Carries one firmware-update error message as a BaseError; each constant is the text that
 * getError returns.
 */
package com.renvolix.devicesdk.data_structures;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DFUError implements BaseError {

    public static final String IN_PROGRESS = "DFU already in progress";
    public static final String NOT_CONNECTED = "Device not connected";
    /**
     * Same text as the timeouts in ConfigError and GeneralError, so check the error's class as
     * well as its string.
     */
    public static final String TIMEOUT = "Timeout";
    public static final String GENERAL_ERROR = "DFU ERROR";
    public static final String MANIFEST_ERROR = "Manifest not found or not parseable";
    public static final String VERSION_ERROR = "Version in package not newer than the one on device";

    /**
     * Lint-only check, discarded at compile time, that limits constructor arguments to these six
     * messages.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({IN_PROGRESS, NOT_CONNECTED, TIMEOUT, GENERAL_ERROR, MANIFEST_ERROR, VERSION_ERROR})
    public @interface DFUErrors {
    }

    private final String error;

    public DFUError(@DFUErrors String error) {

        this.error = error;
    }

    @Override
    public String getError() {
        return error;
    }
}
