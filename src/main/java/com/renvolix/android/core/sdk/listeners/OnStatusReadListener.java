package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for completed operations on a device and result codes.
 */
public interface OnStatusReadListener {

    /**
     * Listens to whether an operation completed and result code.
     *
     * @param success Whether the operation was successful or not.
     * @param resultCode Status of the operation.
     */
    void call(boolean success, int resultCode);
}
