/*
 * Picks a battery icon resource for a battery percentage once, at construction, and keeps both the
 * level and the chosen drawable id.
 */
package com.renvolix.android.models.settings;

import android.support.annotation.DrawableRes;

import com.renvolix.android.R;

public class DrawableBattery {

    private final int mBatteryLevel;

    @DrawableRes
    private final int mDrawable;

    public DrawableBattery(int batteryLevel) {
        mBatteryLevel = batteryLevel;
        int drawable;
        // The bounds are inclusive upper limits: 10 gives the 10 icon, 26 gives the 75 icon, 100
        // gives the 100 icon, any negative level falls into the 10 bucket, and anything over 100
        // throws.
        if (batteryLevel <= 10)
            drawable = R.drawable.icon_battery_10;
        else if (batteryLevel <= 25)
            drawable = R.drawable.icon_battery_25;
        else if (batteryLevel <= 75)
            drawable = R.drawable.icon_battery_75;
        else if (batteryLevel <= 100)
            drawable = R.drawable.icon_battery_100;
        else
            throw new IllegalArgumentException("Invalid battery level");
        mDrawable = drawable;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public int getDrawable() {
        return mDrawable;
    }
}
