package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for firmware updates.
 */
public interface OnDFUStatusListener {

    /**
     * Listens for the status of the firmware update.
     *
     * @param status The status of the firmware update.
     */
    void call(int status);
}
