package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnStringDataListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Class representing the Model Number BLE characteristic.
 */
public class ModelNumberCharacteristic implements CharacteristicInterface{
    // UUID that represents the Model Number BLE characteristic
    private final static String UUIDString = "00002a24-0000-1000-8000-00805f9b34fb";

    private OnStringDataListener mOnStringDataListener = null;
    private OnErrorListener<BaseError> mOnErrorListener = null;

    /**
     * ModelNumberCharacteristic constructor
     *
     * @param   dataListener    interface for callback of Model Number String. This variable must not be null.
     * @param   errListener     interface for callback of errors. This variable must not be null.
     */
    public ModelNumberCharacteristic(OnStringDataListener dataListener, OnErrorListener<BaseError> errListener ){
        this.mOnStringDataListener = dataListener;
        this.mOnErrorListener = errListener;
    }

    /**
     * Getter for UUID object of the characteristic
     * @return UUID of Model Number String
     */
    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    /**
     * Getter for UUID string of the characteristic
     * @return UUID string of Model Number String
     */
    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    /**
     * Parse the Model Number BLE characteristic
     * @param   characteristic  BLE characteristic from the device
     * @return  True if characteristic data was parsed without error, False if otherwise.
     */
    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        // Successful or failed?
        boolean result = false;

        // Without a data listener the value is not read and parse returns false.
        if(null != mOnStringDataListener) {
            // The whole value from offset 0 is read as one string, so the listener gets every byte
            // the device sent.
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
        if(o != null && o instanceof ModelNumberCharacteristic){
            ModelNumberCharacteristic that = (ModelNumberCharacteristic)o;
            result = Objects.equals(that.mOnStringDataListener, this.mOnStringDataListener);
        }
        return result;
    }

    /**
     * Hash code consistent with equals, based on the data listener
     * @return hash code
     */
    @Override
    public int hashCode(){
        return Objects.hashCode(mOnStringDataListener);
    }

}
