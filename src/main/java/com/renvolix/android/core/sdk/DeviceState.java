/*
 * Pairs an optional Device with its connection state as one value, so two snapshots can be
 * compared. A state is equal to another only when both the connection state and the device match.
 * A missing device is allowed and counts as equal to another missing device.
 */
package com.renvolix.android.core.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DeviceState {
    /**
     * A device moves through these states as it connects and disconnects.
     */
    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * Null when no device is attached to this state.
     */
    @Nullable
    private final Device mDevice;

    @NonNull
    private final ConnectionState mConnectionState;

    public DeviceState(@Nullable Device device, @NonNull ConnectionState connectionState) {
        mDevice = device;
        mConnectionState = connectionState;
    }

    @Nullable
    public Device getDevice() {
        return mDevice;
    }

    @NonNull
    public ConnectionState getConnectionState() {
        return mConnectionState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceState that = (DeviceState) o;

        if (mConnectionState != that.mConnectionState) return false;
        // Null-safe device check. For example, two DISCONNECTED states that both have no device
        // are equal, but one with no device and one with a device are not.
        return mDevice != null ? mDevice.equals(that.mDevice) : that.mDevice == null;
    }

    @Override
    public int hashCode() {
        int result = mConnectionState.hashCode();
        // A null device adds 0, which keeps hashCode consistent with equals treating two missing
        // devices as equal.
        result = 31 * result + (mDevice != null ? mDevice.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceState{" +
                "mConnectionState=" + mConnectionState +
                ", mDevice=" + mDevice +
                '}';
    }
}
