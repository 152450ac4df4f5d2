/*
 * Queues a read of one characteristic: execute posts readCharacteristic to the main looper and
 * returns at once, so the value arrives later through the gatt callback, which
 * hasAvailableCompletionCallback reports as available. Errors reach the characteristic interface
 * first, then the optional error listener.
 */
package com.renvolix.devicesdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.util.UUID;

public class ReadCharacteristicTask extends GattTask {
    /**
     * Source of the characteristic UUID and first receiver of every error.
     */
    private CharacteristicInterface characteristicInterface;
    /**
     * Optional; error() skips it when null.
     */
    private OnErrorListener<BaseError> onErrorListener;

    /**
     * Instantiates a new Read characteristic task.
     *
     * @param characteristicInterface the characteristic interface
     * @param onErrorListener         the on error listener
     */
    public ReadCharacteristicTask(CharacteristicInterface characteristicInterface, OnErrorListener<BaseError> onErrorListener) {
        this.characteristicInterface = characteristicInterface;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void execute(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                // Run on the main thread
                bluetoothGatt.readCharacteristic(characteristic);
            }
        });
    }

    /**
     * Calls the interface before the listener, so the interface must be non-null or the listener
     * is never reached.
     */
    @Override
    public void error(BaseError error) {
        // Pass error out
        characteristicInterface.error(error);
        if (onErrorListener != null) {
            onErrorListener.call(error);
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        // Reads always report a completion callback.
        return true;
    }

    /**
     * The task holds no UUID of its own; it asks the interface on each call.
     */
    @Override
    public UUID getCharacteristicUUID() {
        return characteristicInterface.getUUID();
    }

    @Override
    public CharacteristicInterface getCharacteristicInterface() {
        return characteristicInterface;
    }
}
