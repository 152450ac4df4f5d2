package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.SliceStreamData;

/**
 * The interface onSliceStreamListener.
 */
public interface OnSliceStreamListener {

    /**
     * Call.
     *
     * @param data from the slice stream
     */
    void call(SliceStreamData data);
}
