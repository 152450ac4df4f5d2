package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnStringDataListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Class representing the Manufacturer Name BLE characteristic.
 */
public class ManufacturerNameCharacteristic implements CharacteristicInterface{
    // UUID that represents the Manufacturer Name BLE characteristic
    private final static String UUIDString = "00002a29-0000-1000-8000-00805f9b34fb";

    private OnStringDataListener mOnStringDataListener = null;
    private OnErrorListener<BaseError> mOnErrorListener = null;

    /**
     * ManufacturerNameCharacteristic constructor
     *
     * @param   dataListener    interface for callback of Manufacturer Name String. This variable must not be null.
     * @param   errListener     interface for callback of errors. This variable must not be null.
     */
    public ManufacturerNameCharacteristic( OnStringDataListener dataListener, OnErrorListener<BaseError> errListener ){
        this.mOnStringDataListener = dataListener;
        this.mOnErrorListener = errListener;
    }

    /**
     * Getter for UUID object of the characteristic
     * @return UUID of Manufacturer Name String
     */
    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    /**
     * Getter for UUID string of the characteristic
     * @return UUID string of Manufacturer name String
     */
    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    /**
     * Parse the Manufacturer Name BLE characteristic
     * @param   characteristic  BLE characteristic from the device
     * @return  True if characteristic data was parsed without error, False if otherwise.
     */
    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        // Successful or failed?
        boolean result = false;

        // Without a data listener the value is not read and parse returns false.
        if(null != mOnStringDataListener) {
            // The whole value from offset 0 is taken as one string, so the listener gets every
            // byte the device sent.
            String str = characteristic.getStringValue(0);
            mOnStringDataListener.call(str);
            result = true;
        }

        return result;
    }

    /**
     * Call error callback
     * @param   err a BaseError object.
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
        // Only the data listener decides equality; two instances with different error listeners
        // still compare equal.
        if(o != null && o instanceof ManufacturerNameCharacteristic){
            ManufacturerNameCharacteristic that = (ManufacturerNameCharacteristic)o;
            result = Objects.equals(that.mOnStringDataListener, this.mOnStringDataListener);
        }
        return result;
    }

    /**
     * Hash code consistent with equals, based on the data listener only
     * @return hash code
     */
    @Override
    public int hashCode(){
        return Objects.hashCode(mOnStringDataListener);
    }

}
