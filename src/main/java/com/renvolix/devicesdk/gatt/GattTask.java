package com.renvolix.devicesdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.data_structures.BaseError;

import java.util.UUID;

/**
 * The type Gatt task.
 */
public abstract class GattTask {
    /**
     * Execute.
     *
     * @param characteristic the characteristic the gatt task should be run on
     * @param gatt           the gatt object to be run on
     */
    public abstract void execute(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic);

    /**
     * Error.
     *
     * @param error the error
     */
    public abstract void error(BaseError error);

    /**
     * Has a callback to be called upon completion.
     *
     * @return true if there is an object to call as a gatt callback is available to complete the action.
     */
    public abstract boolean hasAvailableCompletionCallback();
    
    /**
     * Get characteristic uuid UUID.
     *
     * @return the uuid of the characteristic that should have the action completed on it
     */
    public abstract UUID getCharacteristicUUID();

    /**
     * Get characteristic interface.
     *
     * @return the characteristic interface
     */
    public abstract CharacteristicInterface getCharacteristicInterface();

    /**
     * The Default timeout.
     */
    public static final int default_timeout = 10000;
}
