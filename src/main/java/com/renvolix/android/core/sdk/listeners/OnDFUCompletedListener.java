package com.renvolix.android.core.sdk.listeners;

/**
 * Listens for firmware updates.
 */
public interface OnDFUCompletedListener {

    /**
     * Listens for the event of a completed firmware device update.
     */
    void call();
}
