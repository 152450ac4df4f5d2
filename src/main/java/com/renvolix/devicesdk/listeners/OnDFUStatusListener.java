package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.dfu.DfuStatus;

/**
 * The interface On dfu status listener.
 */
public interface OnDFUStatusListener {
    /**
     * Call.
     *
     * @param status the DfuStatus status
     */
    void call(DfuStatus status);
}
