package com.renvolix.devicesdk.listeners;

/**
 * Progress arrives as a boxed Integer, so unboxing a null value would throw.
 */
public interface OnSliceSyncProgressListener {
    /**
     * Call.
     *
     * @param sliceSyncProgress the slice sync progress
     */
    void call(Integer sliceSyncProgress);
}
