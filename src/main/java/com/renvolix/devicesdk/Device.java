/*
 * Wraps a Bluetooth device with its signal strength, bond state and a model Type. From a scan
 * result the type is read from the advertisement: Slice manufacturer data is checked first, then
 * the name suffix, then an advertised service UUID. From a bare BluetoothDevice only the name
 * prefix counts. Equality and hash use the BluetoothDevice alone, and the object is Parcelable.
 */
package com.renvolix.devicesdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class Device implements Parcelable {
    /**
     * Key for the manufacturer payload that isSlice tests.
     */
    private static int MIO_COMPANY_ID = 0x0189;
    private static byte[] SLICE_PRODUCT_ID = {0x36, 0x30, 0x50};
    private BluetoothDevice device;
    private int rssi;
    private Type type;
    /**
     * Defaults to false and is set only when a constructor sees BOND_BONDED; nothing updates it
     * afterward.
     */
    private boolean bonded;

    public Type getType() {
        return type;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }


    public boolean isBonded() {
        return bonded;
    }

    public String getName() {
        return device.getName();
    }

    /**
     * Device, RSSI and bond state come straight from the scan result, while the type comes from
     * parseType.
     */
    public Device(ScanResult device) {
        this.device = device.getDevice();
        this.rssi = device.getRssi();

        type = parseType(device);

        if (device.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            bonded = true;
        }
    }

    /**
     * With no advertisement, RSSI is 0 and the type is SLICE for a name starting with "SLICE",
     * otherwise UNKNOWN; SLICE_DFU and the Mio types cannot result here.
     */
    public Device(BluetoothDevice device) {
        this.device = device;
        this.rssi = 0;
        if (this.device.getName() != null && this.device.getName().startsWith("SLICE")) {
            type = Type.SLICE;
        } else {
            type = Type.UNKNOWN;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            bonded = true;
        }
    }

    /**
     * Without a scan record the result is UNKNOWN. Slice manufacturer data wins: a name containing
     * "DFU" gives SLICE_DFU, and any other or null name gives SLICE. Otherwise the name suffix is
     * tried, and if that is still UNKNOWN, the standard Heart Rate service UUID gives GENERIC_HR;
     * both non-Slice branches apply this same fallback.
     */
    private Type parseType(ScanResult device) {
        Type type = Type.UNKNOWN;

        if (device.getScanRecord() != null) {
            byte[] manufacturerData = device.getScanRecord()
                          .getManufacturerSpecificData(MIO_COMPANY_ID);
            String name = device.getScanRecord().getDeviceName();

            if (manufacturerData != null) {
                if (isSlice(manufacturerData)) {
                    if (name != null && name.contains("DFU")) {
                        type = Type.SLICE_DFU;
                    } else {
                        type = Type.SLICE;
                    }
                } else {
                    type = parseName(name);
                    if (type == Type.UNKNOWN) {
                        if (device.getScanRecord().getServiceUuids() != null &&
                            device.getScanRecord().getServiceUuids().contains(new ParcelUuid(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")))) {
                            type = Type.GENERIC_HR;
                        }
                    }
                }
            } else {
                type = parseName(name);
                if (type == Device.Type.UNKNOWN) {
                    if (device.getScanRecord().getServiceUuids() != null &&
                        device.getScanRecord().getServiceUuids().contains(new ParcelUuid(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")))) {
                        type = Type.GENERIC_HR;
                    }
                }
            }
        }
        return type;
    }

    /**
     * The suffix match is case-sensitive. Testing "ALPHA" before "ALPHA2" does not clash: "MIO
     * ALPHA2" ends in "A2", so it fails the first test and matches the second. A null name gives
     * UNKNOWN.
     */
    private Type parseName(String name) {
        if (name != null) {
            if (name.endsWith("FUSE")) {
                return Type.MIO_FUSE;
            } else if (name.endsWith("ALPHA")) {
                return Type.MIO_ALPHA;
            } else if (name.endsWith("ALPHA2")) {
                return Type.MIO_ALPHA2;
            } else if (name.endsWith("VELO")) {
                return Type.MIO_VELO;
            } else if (name.endsWith("LINK")) {
                return Type.MIO_LINK;
            }
        }
        return Type.UNKNOWN;
    }

    /**
     * Written to a Parcel by name() and read back with Type.valueOf, so the constant names are
     * part of the parcel format.
     */
    public enum Type {
        UNKNOWN, GENERIC_HR, MIO_ALPHA, MIO_VELO, MIO_LINK, MIO_ALPHA2, MIO_FUSE, SLICE_DFU, SLICE
    }

    /**
     * RSSI, type and bond state are ignored, so two scans of the same hardware compare equal;
     * hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ok = false;
        if (obj != null && obj instanceof Device) {
            BluetoothDevice otherDevice = ((Device) obj).getDevice();
            ok = otherDevice.equals(device);
        }
        return ok;
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    /**
     * The read order must match writeToParcel: device, rssi, the bonded byte, then the type.
     */
    protected Device(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        bonded = in.readByte() != 0;
        type = Type.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByte((byte) (bonded ? 1 : 0));
        dest.writeString(type.name());
    }


    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };


    /**
     * Fewer than three bytes never match; otherwise the first three must equal SLICE_PRODUCT_ID,
     * and any later bytes are ignored.
     */
    private boolean isSlice(byte[] manufacturerData) {
        boolean ok = false;
        if (manufacturerData.length >= 3) {
            byte[] productId = Arrays.copyOfRange(manufacturerData, 0, 3);
            ok = Arrays.equals(productId, SLICE_PRODUCT_ID);
        }
        return ok;
    }
}
