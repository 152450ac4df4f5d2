/*
 * Binds the stream-revision characteristic to a listener that receives the revision as an unsigned
 * 16-bit number from the start of each notified value. The raw bytes are logged first. An optional
 * listener takes errors, and equality and hashing cover both the revision listener and the error
 * listener.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;
import com.renvolix.devicesdk.utils.BleUtils;

import java.util.UUID;

import timber.log.Timber;

public class SliceStreamRevisionCharacteristic implements CharacteristicInterface {

    private OnErrorListener<BaseError> mOnErrorListener;

    private OnIntDataListener mOnStreamRevisionListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b21-5bf1-4f64-9170-381c08ec57ee";

    public SliceStreamRevisionCharacteristic(OnIntDataListener onStreamRevisionListener,
                                             OnErrorListener<BaseError> onErrorListener) {
        this.mOnStreamRevisionListener = onStreamRevisionListener;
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
        if (mOnStreamRevisionListener != null) {
            byte[] data = characteristic.getValue();
            // Logged at info level in hex before conversion, so a value too short to convert still
            // shows up in the log.
            Timber.i("Revdata: %s", BleUtils.bytesToHex(data));
            // Reads bytes 0 and 1 little-endian, so 0x02 0x00 gives 2. Any further bytes are
            // ignored, and Android returns null when fewer than two bytes are present.
            mOnStreamRevisionListener.call(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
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
        // Exact class match, so a subclass instance is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        SliceStreamRevisionCharacteristic that = (SliceStreamRevisionCharacteristic) o;

        if (mOnStreamRevisionListener != null ? !mOnStreamRevisionListener.equals(that.mOnStreamRevisionListener) : that.mOnStreamRevisionListener != null)
            return false;
        // Null-safe: the error listeners match when both are null or when they are equal.
        return mOnErrorListener != null ? mOnErrorListener.equals(that.mOnErrorListener) : that.mOnErrorListener == null;

    }

    @Override
    public int hashCode() {
        int result = mOnStreamRevisionListener != null ? mOnStreamRevisionListener.hashCode() : 0;
        // A 31-based combination of both fields, with null counting as 0, matching equals.
        result = 31 * result + (mOnErrorListener != null ? mOnErrorListener.hashCode() : 0);
        return result;
    }
}
