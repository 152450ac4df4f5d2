package com.renvolix.android.core.sdk.listeners;

import android.support.annotation.Nullable;

import com.renvolix.android.core.models.data.BatteryState;

/**
 * Listens for data about the battery of the device.
 */
public interface OnBatteryReadListener {

    /**
     * If successful, listens to the data about the battery of the device the SDK is connected to.
     * Else, it listens to a boolean telling whether the action was successful and a null battery state.
     *
     * @param success   Whether the action was successful.
     * @param batteryState Data about the battery of the device connected.
     * */
    void call(boolean success, @Nullable BatteryState batteryState);
}
