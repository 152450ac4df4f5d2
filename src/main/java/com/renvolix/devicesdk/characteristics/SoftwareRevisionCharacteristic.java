/*
 * Reads a characteristic as a string from byte offset 0 and delivers it to a string listener,
 * while failures go to a separate error listener. Equality and hashCode both look only at the data
 * listener, so they stay consistent with each other and ignore the error listener entirely.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnStringDataListener;

import java.util.Objects;
import java.util.UUID;

public class SoftwareRevisionCharacteristic implements CharacteristicInterface {

    /**
     * The Bluetooth SIG 16-bit number 0x2A28 expanded into the standard base UUID.
     */
    private static final String UUIDString = "00002a28-0000-1000-8000-00805f9b34fb";

    private OnStringDataListener       mOnStringDataListener;
    private OnErrorListener<BaseError> mOnErrorListener;

    public SoftwareRevisionCharacteristic(OnStringDataListener onStringDataListener, OnErrorListener<BaseError> onErrorListener) {

        mOnStringDataListener = onStringDataListener;
        mOnErrorListener = onErrorListener;
    }

    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    @Override
    public boolean parse(final BluetoothGattCharacteristic characteristic) {

        boolean parsed = false;

        // Without a data listener the value is left unread and false is returned.
        if (mOnStringDataListener != null) {

            // getStringValue decodes the bytes from offset 0 through the end of the stored value.
            String data = characteristic.getStringValue(0);
            mOnStringDataListener.call(data);
            parsed = true;
        }

        return parsed;
    }

    @Override
    public void error(BaseError error) {

        if (mOnErrorListener != null)
            mOnErrorListener.call(error);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also admits subclasses, unlike the getClass check in the sibling
        // characteristic, and it is false for null as well.
        if (object == null || !(object instanceof SoftwareRevisionCharacteristic)) {
            return false;
        }
        SoftwareRevisionCharacteristic softwareRevisionCharacteristic = (SoftwareRevisionCharacteristic) object;
        return softwareRevisionCharacteristic.mOnStringDataListener != null
                ? softwareRevisionCharacteristic.mOnStringDataListener.equals(mOnStringDataListener)
                : mOnStringDataListener == null;

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mOnStringDataListener);
    }
}
