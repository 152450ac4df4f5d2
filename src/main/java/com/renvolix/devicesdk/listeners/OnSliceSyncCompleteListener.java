package com.renvolix.devicesdk.listeners;

import android.support.annotation.Nullable;

import com.renvolix.devicesdk.data_structures.SliceData;
import com.renvolix.devicesdk.sync.SyncAck;

/**
 * sliceData may be null, so check it before use even when a syncAck is given.
 */
public interface OnSliceSyncCompleteListener {

    /**
     * Returns slice sync data
     * @param sliceData the slice data, may be null
     * @param syncAck the sync acknowledgement
     */
    void call (@Nullable SliceData sliceData, SyncAck syncAck);
}
