/*
 * Wraps one configuration error message as a BaseError. Each constant is the message text itself,
 * so getError returns readable text directly.
 */
package com.renvolix.devicesdk.data_structures;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigError implements BaseError {

    public static final String NOT_SUPPORTED = "Not supported";
    public static final String PARAM_ERROR = "Parameter error";
    public static final String NO_MEM = "No memory";
    public static final String REJECTED = "Rejected";

    public static final String BUSY = "Another similar operation is pending";
    public static final String NOT_FOUND = "Not found";
    public static final String OPER_FAILED = "Operation failed";
    public static final String INVALID_STATE = "Invalid state";
    public static final String TIMEOUT = "Timeout";
    public static final String DATA_SIZE = "Wrong data size";
    /**
     * The only message tied to an input size: the list must have exactly seven entries.
     */
    public static final String NOT_SEVEN_DAYS = "The ActivityScore list should be of length 7";

    /**
     * The source-retained StringDef lets Android lint flag constructor arguments that are not one
     * of these constants; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({NOT_SUPPORTED, PARAM_ERROR, NO_MEM, REJECTED, BUSY, INVALID_STATE, NOT_FOUND, OPER_FAILED, TIMEOUT, DATA_SIZE, NOT_SEVEN_DAYS})
    public @interface ConfigErrors {
    }

    private final String error;

    public ConfigError(@ConfigErrors String error) {

        this.error = error;
    }

    @Override
    public String getError() {
        return error;
    }
}
