package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

/**
 * Listens for received records from the MIO SLICE watch.
 *
 * @param <T> The record type.
 */
public interface OnReceivedRecordListener<T> {

    /**
     * Listens for received records from the MIO SLICE watch.
     *
     * @param success Whether the action was successful or not.
     * @param recordIndex The index of the record coming from the watch.
     * @param recordCount The number of records in the entire payload.
     * @param record The record coming from the watch.
     */
    void call(boolean success, int recordIndex, int recordCount, @Nullable T record);
}
