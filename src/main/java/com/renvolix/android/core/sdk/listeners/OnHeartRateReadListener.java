package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

import com.renvolix.android.core.models.protomod.Heartrate;

/**
 * Listens for a Heartrate.
 */
public interface OnHeartRateReadListener {

    /**
     * If successful, listens for a Heartrate. Else, returns a boolean telling if the operation was
     * successful or not and a null Heartrate.
     *
     * @param success   Whether the action was successful.
     * @param heartrate The Heartrate of a device that gets connected to the app.
     * */
    void call(boolean success, @Nullable Heartrate heartrate);
}
