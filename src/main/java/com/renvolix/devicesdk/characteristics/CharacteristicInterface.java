package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;

import java.util.UUID;

/**
 * Interface for BLE characteristic classes.
 */
public interface CharacteristicInterface {

    /**
     * Get the UUID object of the characteristic
     * @return UUID of the BLE characteristic.
     */
    UUID getUUID();

    /**
     * Get the UUID string of the characteristic
     * @return UUID string of the BLE characteristic.
     */
    String getUUIDString();

    /**
     * Parse the data of the BLE characteristic
     * @param   characteristic  BLE characteristic from the device.
     * @return True if characteristic data was parsed without error, False if otherwise.
     */
    boolean parse(BluetoothGattCharacteristic characteristic);

    /**
     * Call error callback
     * @param   err A BaseError object.
     */
    void error(BaseError err);

}
