/*
 * Binds the sync-data characteristic to a listener that receives each notified value as a raw byte
 * array, with no decoding here. parse reports whether a listener was present. Equality and hashing
 * depend only on that data listener.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceDataListener;

import java.util.Objects;
import java.util.UUID;

public class SliceSyncDataCharacteristic implements CharacteristicInterface {

    /**
     * When null, parse delivers nothing and returns false.
     */
    private OnSliceDataListener mOnSliceDataListener;
    private OnErrorListener<BaseError> mOnErrorListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b11-5bf1-4f64-9170-381c08ec57ee";

    public SliceSyncDataCharacteristic(OnSliceDataListener onSliceDataListener,
                                       OnErrorListener<BaseError> onErrorListener) {
        this.mOnSliceDataListener = onSliceDataListener;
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
        if (mOnSliceDataListener != null) {
            // Bytes are forwarded exactly as getValue returns them, with no length check, so
            // framing and validation are left to the listener.
            mOnSliceDataListener.call(characteristic.getValue());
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
    public boolean equals(Object other) {
        if (other == null || !(other instanceof SliceSyncDataCharacteristic)) {
            return false;
        } else {
            SliceSyncDataCharacteristic that =
                    (SliceSyncDataCharacteristic) other;
            // The error listener is not compared, so instances that differ only in it are equal;
            // hashCode uses the same single field.
            return Objects.equals(that.mOnSliceDataListener, mOnSliceDataListener);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mOnSliceDataListener);
    }
}
