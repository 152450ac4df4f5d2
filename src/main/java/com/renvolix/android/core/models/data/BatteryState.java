/*
 * Immutable pair of a battery percentage and a charging flag, compared and hashed by value.
 */
package com.renvolix.android.core.models.data;

/**
 * Immutable POJO to store a battery state value.
 */
public class BatteryState {

    /**
     * There is no range check; the constructor stores any int as given.
     */
    private final int mBatteryPercentage;

    private final boolean mIsCharging;

    public BatteryState(int batteryPercentage, boolean isCharging) {
        mBatteryPercentage = batteryPercentage;
        mIsCharging = isCharging;
    }

    public int getBatteryPercentage() {
        return mBatteryPercentage;
    }

    public boolean isCharging() {
        return mIsCharging;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so a subclass instance never equals a plain
        // BatteryState.
        if (o == null || getClass() != o.getClass()) return false;

        BatteryState that = (BatteryState) o;

        if (mBatteryPercentage != that.mBatteryPercentage) return false;
        return mIsCharging == that.mIsCharging;

    }

    @Override
    public int hashCode() {
        // Example: 80 percent while charging hashes to 80 * 31 + 1 = 2481.
        int result = mBatteryPercentage;
        result = 31 * result + (mIsCharging ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryState{" +
                "mBatteryPercentage=" + mBatteryPercentage +
                ", mIsCharging=" + mIsCharging +
                '}';
    }
}
