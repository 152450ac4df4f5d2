package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

/**
 * Listens for the body sensor location.
 */
public interface OnBodySensorLocationListener {

    /**
     * If successful, listens to the location of the body sensor.
     * Else, it listens to a boolean telling whether the action was successful and a null location description.
     *
     * @param success Whether the action was successful.
     * @param location    The location of the body sensor.
     * */
    void call(boolean success, @Nullable String location);
}
