package com.renvolix.android.core.sdk.errors;

/**
 * Interface for all errors coming from the MIO core library.
 */
public interface BaseError {

    /**
     * Get a stringified error code.
     *
     * @return The stringified error code.
     */
    String getError();
}
