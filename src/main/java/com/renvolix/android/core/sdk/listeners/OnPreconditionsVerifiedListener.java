package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for the result of the devices preconditions check.
 */
public interface OnPreconditionsVerifiedListener {

    /**
     * Listens to the result of the devices preconditions check.
     *
     * @param preconditionsVerified The status of verifying the preconditions for the device.
     */
    void call(boolean preconditionsVerified);
}
