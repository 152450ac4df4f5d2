package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.BaseError;

/**
 * onSuccess carries no data. Failure details arrive only through the BaseError given to onError.
 */
public interface OnInitListener {
    /**
     * called once configuration is successfully completed
     */
    void onSuccess();

    /**
     * Called if there was an issue during initialization
     *
     * @param error the error
     */
    void onError(BaseError error);
}
