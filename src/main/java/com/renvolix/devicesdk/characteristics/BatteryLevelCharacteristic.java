package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.BatteryChargingState;
import com.renvolix.devicesdk.data_structures.BatteryMeasurement;
import com.renvolix.devicesdk.listeners.OnBatteryLevelListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Class representing the Battery Level BLE characteristic.
 */
public class BatteryLevelCharacteristic implements CharacteristicInterface {

    // UUID that represents the Battery Level BLE characteristic.
    private final static String UUIDString = "00002a19-0000-1000-8000-00805f9b34fb";

    private OnBatteryLevelListener mOnBatteryLevelListener = null;
    private OnErrorListener<BaseError> mOnErrorListener = null;

    /**
     * BatteryLevelCharacteristic constructor
     *
     * @param   batLvlListener  interface for the callback of battery level measurements. This variable must not be null.
     * @param   errListener     interface for the callback of errors. This variable must not be null.
     */
    public BatteryLevelCharacteristic(OnBatteryLevelListener batLvlListener, OnErrorListener<BaseError> errListener){
        this.mOnBatteryLevelListener = batLvlListener;
        this.mOnErrorListener = errListener;
    }

    /**
     * Get the UUID of the characteristic
     * @return UUID of the Battery Level BLE characteristic
     */
    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    /**
     * Get the UUID string of the characteristic
     * @return UUID string of the Battery Level BLE characteristic
     */
    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    /**
     * Parse the Battery Level BLE characteristic
     * @param   characteristic  BLE characteristic from the device
     * @return  True if characteristic data was parsed without error, False if otherwise.
     */
    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        // Successful or failed?
        boolean result = false;

        // Without a battery level listener nothing is read and parse returns false, so an instance
        // built with a null listener never delivers a level.
        if(null != mOnBatteryLevelListener) {
            BatteryMeasurement batteryMeasurement = new BatteryMeasurement();
            // The level is the single unsigned byte at offset 0, range 0 to 255, which fits in a
            // short without loss.
            batteryMeasurement.level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).shortValue();
            // This characteristic holds only the level, so every measurement reports the charging
            // state as not supported.
            batteryMeasurement.chargingState = BatteryChargingState.NOT_SUPPORTED;
            mOnBatteryLevelListener.call(batteryMeasurement);
            result = true;
        }

        return result;
    }

    /**
     * Call error callback
     * @param err   a BaseError object.
     */
    public void error(BaseError err){
        // With no error listener the error is dropped without notice.
        if(null != mOnErrorListener) {
            mOnErrorListener.call(err);
        }
    }

    /**
     * Determine equality between two class objects
     * @param o class object
     * @return True if equal
     */
    @Override
    public boolean equals(Object o){
        boolean result = false;
        // Equality rests only on the battery level listener; the error listener is never compared.
        if(o != null && o instanceof BatteryLevelCharacteristic){
            BatteryLevelCharacteristic that = (BatteryLevelCharacteristic)o;
            result = Objects.equals(that.mOnBatteryLevelListener, this.mOnBatteryLevelListener);
        }
        return result;
    }

    /**
     * Hash code consistent with equals, based on the battery level listener
     * @return hash code
     */
    @Override
    public int hashCode(){
        return Objects.hashCode(mOnBatteryLevelListener);
    }

}
