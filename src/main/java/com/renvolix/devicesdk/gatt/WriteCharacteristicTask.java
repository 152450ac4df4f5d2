/*
 * Writes a byte array to one characteristic: execute posts a runnable to the main looper that logs
 * the bytes as hex with the resolved characteristic name, sets the value and starts the write, so
 * execute returns before anything is sent. Errors reach the characteristic interface first, then
 * the optional error listener.
 */
package com.renvolix.devicesdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.utils.BleNamesResolver;
import com.renvolix.devicesdk.utils.BleUtils;

import java.util.UUID;

import timber.log.Timber;

public class WriteCharacteristicTask extends GattTask {
    /**
     * Held by reference and read only when the posted runnable runs, so edits to the array before
     * then change what is written.
     */
    private byte[] data;
    private CharacteristicInterface characteristicInterface;
    private OnErrorListener<BaseError> onErrorListener;

    /**
     * Instantiates a new Write characteristic task.
     *
     * @param data                    the data
     * @param characteristicInterface the characteristic interface
     * @param onErrorListener         the on error listener
     */
    public WriteCharacteristicTask(byte[] data, CharacteristicInterface characteristicInterface, OnErrorListener<BaseError> onErrorListener) {
        this.data = data;
        this.characteristicInterface = characteristicInterface;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void execute(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                Timber.v("WRITE DATA: " + BleUtils.bytesToHex(data) + "Char: " + BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString()));
                // The value must be set before writeCharacteristic, which sends the
                // characteristic's current value.
                characteristic.setValue(data);
                bluetoothGatt.writeCharacteristic(characteristic);
            }
        });
    }

    @Override
    public void error(BaseError error) {
        // Pass error out
        characteristicInterface.error(error);
        // Optional listener; the interface has already been told.
        if (onErrorListener != null) {
            onErrorListener.call(error);
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        // Always true, matching the read task.
        return true;
    }

    @Override
    public UUID getCharacteristicUUID() {
        return characteristicInterface.getUUID();
    }

    @Override
    public CharacteristicInterface getCharacteristicInterface() {
        return characteristicInterface;
    }
}
