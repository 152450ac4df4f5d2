/*
 * An immutable, serializable value that describes a device: its name, MAC address, model type and
 * signal strength (rssi). Equality and hashing use only name, address and type, so the same device
 * seen at different signal strengths compares equal.
 */
package com.renvolix.android.core.sdk;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.enums.Model;

import java.io.Serializable;

public class Device implements Serializable {

    public final String name;
    public final String macAddress;
    public final Model type;
    public final int rssi;

    /**
     * Arguments must not be null, as the annotations mark, because equals and hashCode call
     * methods on name, macAddress and type.
     */
    public Device(@NonNull String name, @NonNull String macAddress, @NonNull Model type, int rssi) {
        this.name = name;
        this.macAddress = macAddress;
        this.type = type;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        // rssi is left out on purpose, so a stronger or weaker reading of one device does not
        // count as a new device.
        return name.equals(device.name) &&
                macAddress.equals(device.macAddress) &&
                type == device.type;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal devices always hash alike.
        int result = name.hashCode();
        result = 31 * result + macAddress.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Device{" +
                "name='" + name + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", type=" + type +
                ", rssi=" + rssi +
                '}';
    }
}
