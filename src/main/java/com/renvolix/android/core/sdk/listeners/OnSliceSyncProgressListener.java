package com.renvolix.android.core.sdk.listeners;

/**
 * A listener that transmits the progress of the sync from the MIO SLICE device.
 */
public interface OnSliceSyncProgressListener {
    /**
     * Updates the progress of the MIO SLICE sync.
     *
     * @param progress Progress of the MIO SLICE sync.
     */
    void call(int progress);
}
