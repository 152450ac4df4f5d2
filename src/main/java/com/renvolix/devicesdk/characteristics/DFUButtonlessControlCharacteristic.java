package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.util.UUID;

/**
 * Class used for buttonless DFU of the device firmware.
 */
public class DFUButtonlessControlCharacteristic implements CharacteristicInterface{

    // UUID associated with this class
    private final static String UUIDString = "6c722b00-5bf1-4f64-9170-381c08ec57ee";

    private OnErrorListener<BaseError> mOnErrorListener;
    private OnSuccessListener mOnSuccessListener;

    /**
     * DFUButtonlessControlCharacteristic constructor
     * @param successListener listener to be called which indicates that the characteristic is corresponding correctly
     * @param errListener listener to be called in the event of error
     */
    public DFUButtonlessControlCharacteristic(OnSuccessListener successListener, OnErrorListener errListener){
        // The error listener parameter is raw-typed, so it is assigned to the BaseError-typed
        // field without a type check.
        this.mOnErrorListener = errListener;
        this.mOnSuccessListener = successListener;
    }

    /**
     * Gets UUID object
     * @return UUID object
     */
    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    /**
     * Gets UUID string
     * @return UUID string
     */
    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    /**
     * Parse the DFU buttonless control characteristic
     * @param characteristic    the BLE object of the defined characteristic
     * @return True if characteristic data was parsed without error, False if otherwise.
     */
    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        //successful or failed?
        boolean result = false;

        // Without a success listener parse returns false.
        if(null != mOnSuccessListener) {
            // The characteristic's bytes are never read; any notification counts as success and
            // the listener always gets an empty string.
            mOnSuccessListener.call("");
            result = true;
        }

        return result;
    }

    /**
     * Call the error event for the class
     * @param   err class extended from BaseError
     */
    @Override
    public void error(BaseError err) {
        // With no error listener the error is dropped without notice.
        if(null != mOnErrorListener) {
            mOnErrorListener.call(err);
        }
    }
}
