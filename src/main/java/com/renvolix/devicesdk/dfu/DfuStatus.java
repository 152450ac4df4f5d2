package com.renvolix.devicesdk.dfu;

/**
 * Defines the possible dfu statuses.
 */
public enum DfuStatus {
    /**
     * Values passed to OnDFUStatusListener.call to report the dfu state.
     */
    STARTED,
    ABORTED,
    COMPLETED
}
