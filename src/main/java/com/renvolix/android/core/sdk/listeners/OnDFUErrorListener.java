package com.renvolix.android.core.sdk.listeners;

import com.renvolix.android.core.sdk.errors.DFUError;

/**
 * Listens for firmware update device error.
 */
public interface OnDFUErrorListener<T extends DFUError> {

    /**
     * Listens for a firmware update device error.
     *
     * @param error The firmware update device error.
     */
    void call(T error);
}
