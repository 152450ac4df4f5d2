/*
 * Turns a one-byte body sensor location reading into a location name for a listener. parse reads
 * the byte, maps it through the private LOCATION enum and hands the enum constant's name to the
 * listener. error forwards a BaseError to the error listener when one was given. Equality and
 * hashing depend only on the location listener.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnBodySensorLocationListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Class representing the Body Sensor Location characteristic.
 */
public class BodySensorLocationCharacteristic implements CharacteristicInterface {
    //This characteristic's UUID corresponds to UUID 0x2A38 of the Heart Rate Measurement Profile
    private final static String UUIDString = "00002a38-0000-1000-8000-00805f9b34fb";

    /**
     * A null listener turns parse into a no-op that returns false without reading the
     * characteristic.
     */
    private OnBodySensorLocationListener mlistener =null;
    private OnErrorListener<BaseError> mOnErrorListener;

    /**
     * BodySensorLocationCharacteristic constructor
     * @param listener      interface for callback of the body sensor location name
     * @param errListener   interface for callback of errors
     */
    public BodySensorLocationCharacteristic( OnBodySensorLocationListener listener, OnErrorListener<BaseError> errListener ){
        this.mlistener = listener;
        this.mOnErrorListener = errListener;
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
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        //successful or failed?
        boolean result = false;

        if(null != mlistener) {
            // The byte at offset 0 is read unsigned, so codes run from 0 to 255; for example 0x02
            // gives WRIST, while 0x07 or 0xFF fall through to UNKNOWN.
            LOCATION sensorLocation = LOCATION.fromInteger(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8,0));
            // The listener receives the constant's identifier, such as "CHEST", rather than the
            // numeric code.
            mlistener.call(sensorLocation.name());
            result = true;
        }

        return result;
    }

    @Override
    public void error(BaseError err){
        if(null != mOnErrorListener) {
            mOnErrorListener.call(err);
        }
    }

    @Override
    public boolean equals(Object o){
        boolean result = false;
        if(o != null && o instanceof BodySensorLocationCharacteristic){
            BodySensorLocationCharacteristic that = (BodySensorLocationCharacteristic)o;
            // The error listener is not compared, so two instances that share a location listener
            // count as equal whatever error listeners they hold; hashCode uses the same single
            // field to stay consistent.
            result = Objects.equals(that.mlistener, this.mlistener);
        }
        return result;
    }

    @Override
    public int hashCode(){
        return Objects.hashCode(mlistener);
    }

    /**
     * An unsigned byte can never produce UNKNOWN's value of -1; fromInteger returns UNKNOWN as its
     * fallback.
     */
    private enum LOCATION {
        UNKNOWN(-1),
        OTHER(0x00),
        CHEST(0x01),
        WRIST(0x02),
        FINGER(0x03),
        HAND(0x04),
        EAR(0x05),
        FOOT(0x06);

        private final int value;

        LOCATION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only codes 0 through 6 have their own constants; any other integer, including negative
         * ones, maps to UNKNOWN.
         */
        public static LOCATION fromInteger(int x) {
            switch(x) {
                case 0x00:
                    return OTHER;
                case 0x01:
                    return CHEST;
                case 0x02:
                    return WRIST;
                case 0x03:
                    return FINGER;
                case 0x04:
                    return HAND;
                case 0x05:
                    return EAR;
                case 0x06:
                    return FOOT;
            }
            return UNKNOWN;
        }
    }
}
