/*
 * Resolves a device model to a pair of drawable resource ids, one for the connected state and one
 * for the disconnected state. Both are chosen once in the constructor and held in final fields,
 * and the getters only return them.
 */
package com.renvolix.android.models.settings;

import android.support.annotation.DrawableRes;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Model;

/**
 * Maps a device type to its connected and disconnected drawables
 */
public class DrawableDevice {

    @DrawableRes
    private final int mDisconnectedDrawable;

    @DrawableRes
    private final int mConnectedDrawable;

    private final Model mDeviceType;


    public DrawableDevice(Model deviceType) {
        this.mDeviceType = deviceType;
        int disconnectedDrawable;
        int connectedDrawable;
        // A null device type throws NullPointerException here, since Java switches on enums cannot
        // take null.
        switch (deviceType) {
            case FUSE:
                disconnectedDrawable = R.drawable.devices_fuse_disabled;
                connectedDrawable = R.drawable.devices_fuse_connected;
                break;
            case LINK:
                disconnectedDrawable = R.drawable.devices_link_disabled;
                connectedDrawable = R.drawable.devices_link_connected;
                break;
            case VELO:
                disconnectedDrawable = R.drawable.devices_velo_disabled;
                connectedDrawable = R.drawable.devices_velo_connected;
                break;
            case ALPHA2:
                disconnectedDrawable = R.drawable.devices_alpha_2_disabled;
                connectedDrawable = R.drawable.devices_alpha_2_connected;
                break;
            // SLICE and any model not listed above share the slice drawables, so a new model shows
            // the slice icons until it gets its own case.
            case SLICE:
            default:
                disconnectedDrawable = R.drawable.devices_slice_disabled;
                connectedDrawable = R.drawable.devices_slice_connected;
                break;
        }

        // Assigned once after the switch because final fields can only be set a single time in the
        // constructor.
        mDisconnectedDrawable = disconnectedDrawable;
        mConnectedDrawable = connectedDrawable;

    }

    public Model getDeviceType() {
        return mDeviceType;
    }


    public int getConnectedDrawable() {
        return mConnectedDrawable;
    }

    public int getDisconnectedDrawable() {
        return mDisconnectedDrawable;
    }
}
