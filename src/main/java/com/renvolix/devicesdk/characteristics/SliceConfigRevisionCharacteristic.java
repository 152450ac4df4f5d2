/*
 * Binds the configuration-revision characteristic to a listener that receives the revision as an
 * unsigned 16-bit number read from the start of each value, with an optional listener for errors.
 * Equality and hashing cover both listeners.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.util.UUID;

public class SliceConfigRevisionCharacteristic implements CharacteristicInterface {

    private OnErrorListener<BaseError> mOnErrorListener;

    private OnIntDataListener mOnConfigRevisionListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b32-5bf1-4f64-9170-381c08ec57ee";

    public SliceConfigRevisionCharacteristic(OnIntDataListener onConfigRevisionListener,
                                             OnErrorListener<BaseError> onErrorListener) {
        this.mOnConfigRevisionListener = onConfigRevisionListener;
        this.mOnErrorListener = onErrorListener;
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
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        boolean retVal = false;
        if (mOnConfigRevisionListener != null) {
            // FORMAT_UINT16 at offset 0 reads the first two bytes little-endian, so bytes 0x03
            // 0x00 yield 3 and 0x00 0x01 yield 256. Android returns null instead of a number when
            // the value holds fewer than two bytes.
            mOnConfigRevisionListener.call(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void error(BaseError error) {
        if (mOnErrorListener != null) {
            mOnErrorListener.call(error);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass, unlike instanceof, makes a subclass instance unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;

        SliceConfigRevisionCharacteristic that = (SliceConfigRevisionCharacteristic) o;

        // Null-safe comparison: two null listeners count as equal, and one null with one non-null
        // as different.
        if (mOnConfigRevisionListener != null ? !mOnConfigRevisionListener.equals(that.mOnConfigRevisionListener) : that.mOnConfigRevisionListener != null)
            return false;
        return mOnErrorListener != null ? mOnErrorListener.equals(that.mOnErrorListener) : that.mOnErrorListener == null;

    }

    @Override
    public int hashCode() {
        int result = mOnConfigRevisionListener != null ? mOnConfigRevisionListener.hashCode() : 0;
        // Standard 31-multiplier combination with 0 for a null field, so it agrees with equals
        // over the same two fields.
        result = 31 * result + (mOnErrorListener != null ? mOnErrorListener.hashCode() : 0);
        return result;
    }
}
