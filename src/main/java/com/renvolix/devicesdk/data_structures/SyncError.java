/*
 * Carries one sync error message; the public constants supply the known messages, which getError
 * returns unchanged.
 */
package com.renvolix.devicesdk.data_structures;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SyncError implements BaseError{

    /**
     * Source-retained marker annotation with no members, so it leaves no trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface SyncErrors{};

    public static final String IN_PROGRESS = "Sync already in progress";
    public static final String ABORTED = "Sync sborted";
    public static final String TIMEOUT = "Timeout";
    public static final String NOT_ACKED = "Sync finished but not acknowledged by calling user";
    public static final String INVALID_DATA = "The data received from the SLICE could not be parsed";

    private final String error;

    public SyncError(String error) {

        this.error = error;
    }

    @Override
    public String getError() {
        return error;
    }

}
