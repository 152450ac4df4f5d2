package com.renvolix.devicesdk.data_structures;

/**
 * Common type handed to error listeners; getError returns the message text.
 */
public interface BaseError {

    /**
     * Getter for the error as String.
     *
     * @return The error.
     */
    String getError();
}
