/*
 * Handles one GATT characteristic by reading its value as an unsigned 16-bit integer from offset 0
 * and passing it to a data listener, while a second listener receives errors. Equality and hash
 * depend only on the two listeners, so two instances built with the same listeners compare equal.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.util.UUID;

public class SliceSyncRevisionCharacteristic implements CharacteristicInterface {

    /**
     * Fixed characteristic UUID; getUUID parses this text again on each call instead of caching
     * the result.
     */
    private static final String UUIDString = "6c722b12-5bf1-4f64-9170-381c08ec57ee";

    private OnIntDataListener          mOnSyncRevisionListener;
    private OnErrorListener<BaseError> mOnErrorListener;

    public SliceSyncRevisionCharacteristic(OnIntDataListener onSyncRevisionListener, OnErrorListener<BaseError> onErrorListener) {

        mOnSyncRevisionListener = onSyncRevisionListener;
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

        // With no data listener the value is never read and false is returned, which reports the
        // characteristic as not handled.
        boolean parsed = false;

        if (mOnSyncRevisionListener != null) {
            // FORMAT_UINT16 reads two bytes little-endian from offset 0, giving 0 to 65535; e.g.
            // bytes 0x34 0x12 yield 4660.
            mOnSyncRevisionListener.call(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
            parsed = true;
        }

        return parsed;
    }

    @Override
    public void error(BaseError error) {

        // Errors are dropped silently when no error listener was given.
        if (mOnErrorListener != null)
            mOnErrorListener.call(error);
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final SliceSyncRevisionCharacteristic that = (SliceSyncRevisionCharacteristic) o;

        // Listeners are compared with their own equals; a null listener matches only another null.
        if (mOnSyncRevisionListener != null ? !mOnSyncRevisionListener.equals(that.mOnSyncRevisionListener) : that.mOnSyncRevisionListener != null)
            return false;
        return mOnErrorListener != null ? mOnErrorListener.equals(that.mOnErrorListener) : that.mOnErrorListener == null;
    }

    @Override
    public int hashCode() {
        int result = mOnSyncRevisionListener != null ? mOnSyncRevisionListener.hashCode() : 0;
        // Combines the same two fields that equals checks, with null counting as 0, so equal
        // instances hash alike.
        result = 31 * result + (mOnErrorListener != null ? mOnErrorListener.hashCode() : 0);
        return result;
    }
}
