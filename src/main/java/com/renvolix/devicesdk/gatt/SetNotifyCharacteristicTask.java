package com.renvolix.devicesdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.util.UUID;

/**
 * The type Set notify characteristic task.
 */
public class SetNotifyCharacteristicTask extends GattTask {
    private boolean enable;
    private CharacteristicInterface characteristicInterface;
    private OnErrorListener<BaseError> onErrorListener;

    /**
     * The Configuration descriptor uuid.
     */
// This UUID is needed to actually set the notify on a characteristic
    public static final UUID CONFIGURATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Instantiates a new Set notify characteristic task.
     *
     * @param enable                  the enable
     * @param characteristicInterface the characteristic interface
     * @param onErrorListener         the on error listener
     */
    public SetNotifyCharacteristicTask(boolean enable, CharacteristicInterface characteristicInterface, OnErrorListener<BaseError> onErrorListener) {
        this.enable = enable;
        this.characteristicInterface = characteristicInterface;
        this.onErrorListener = onErrorListener;
    }

    /**
     * The local notification flag is set at once on the calling thread, but the remote descriptor
     * write is posted to the main looper.
     */
    @Override
    public void execute(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic) {
        // Enable or disable notifications on our end
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);

        // Write to the descriptor to enable or disable notifications on the remote end
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CONFIGURATION_DESCRIPTOR_UUID);
        // The characteristic must have the configuration descriptor. getDescriptor returns null
        // when it is absent.
        if (enable) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                // The descriptor value is set before posting, so this write sends the value chosen
                // by enable.
                bluetoothGatt.writeDescriptor(descriptor);
            }
        });
    }

    @Override
    public void error(BaseError error) {
        // Pass error out
        characteristicInterface.error(error);
        // The characteristic interface always gets the error. The listener is optional and may be
        // null.
        if (onErrorListener != null) {
            onErrorListener.call(error);
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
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
