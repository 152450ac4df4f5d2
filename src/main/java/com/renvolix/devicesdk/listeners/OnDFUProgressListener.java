package com.renvolix.devicesdk.listeners;

/**
 * The interface On dfu progress listener.
 */
public interface OnDFUProgressListener {
    /**
     * Call.
     *
     * @param progress the progress
     */
    void call(Integer progress);
}
