package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.HeartRate;
import com.renvolix.devicesdk.data_structures.HeartrateSensorContact;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnHeartRateValueListener;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Class representing the Heart Rate characteristic.
 */
public class HeartRateCharacteristic implements CharacteristicInterface {
    //This characteristic's UUID corresponds to UUID 0x2A37 of the Heart Rate Measurement Profile
    private final static String UUIDString = "00002a37-0000-1000-8000-00805f9b34fb";

    // Manage Flags packed characteristic data
    // HR format is UINT16 rather than UINT8.
    private int HeartRateValueFormatBitmask=0x01;
    // Sensor detected bits.
    private int SensorContactStatusBitmask=0x06;
    //Sensor Energy Expended data included?
    private int EnergyExpendedStatusBitmask=0x08;
    //R - R data included?
    private int RRIntervalBitmask=0x10;

    private OnHeartRateValueListener mOnHeartRateValueListener = null;
    private OnErrorListener<BaseError> mOnErrorListener = null;

    /**
     * HeartRateCharacteristic constructor
     *
     * @param   hrListener      interface for callback of heart rate values. This variable must not be null.
     * @param   errListener     interface for callback of errors. This variable must not be null.
     */
    public HeartRateCharacteristic(OnHeartRateValueListener hrListener, OnErrorListener<BaseError> errListener ){
        this.mOnHeartRateValueListener = hrListener;
        this.mOnErrorListener = errListener;
    }

    /**
     * Getter for UUID object of the characteristic
     * @return UUID object of Heart Rate Measurement
     */
    @Override
    public UUID getUUID() {
        return UUID.fromString(UUIDString);
    }

    /**
     * Getter for UUID string of the characteristic
     * @return UUID string of Heart Rate Measurement
     */
    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    /**
     * Parse the Heart Rate BLE characteristic
     * @param   characteristic  BLE characteristic from the device
     * @return  True if characteristic data was parsed without error, False if otherwise.
     */
    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        // Successful or failed?
        boolean result = false;

        // Without a heart rate listener nothing is decoded and parse returns false.
        if(null != mOnHeartRateValueListener) {
            // The flags are the first byte of the characteristic value
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;
            // The offset represents the position in the characteristic array of data.
            int offset = 1;
            short hr = -1;
            // Stays -1 when the flags say energy expended is absent, so callers can tell a missing
            // value from a real one.
            short ee = -1;
            long timestamp_s = -1;
            HeartrateSensorContact heartrateSensorContact = HeartrateSensorContact.NOT_SUPPORTED;
            ArrayList<Integer> rrIntervals = new ArrayList<Integer>();

            // Examine HR format, the LSB denotes if data is in 8bit or 16 bit format
            if ((flag & HeartRateValueFormatBitmask) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                // A 16-bit heart rate takes two bytes, so the next field starts at offset 3; an
                // 8-bit one leaves it at offset 2.
                offset += 2;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                offset++;
            }
            // The heart rate always begins right after the flags byte, at offset 1, whatever its
            // width.
            hr = characteristic.getIntValue(format, 1).shortValue();

            // Has EE data been included?
            if ((flag & EnergyExpendedStatusBitmask) != 0) {
                // Energy expended follows the heart rate as two bytes and moves the offset on by
                // two before the RR data.
                ee = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset).shortValue();
                offset += 2;
            }

            // Sensor contact status is held in bits 1-2 of the flags
            switch((flag & SensorContactStatusBitmask) >> 1) {
                // After the shift, 0 or 1 leaves the state NOT_SUPPORTED, 2 means supported with
                // no contact, and 3 means contact detected. For example, flags 0x06 give (0x06 &
                // 0x06) >> 1 = 3.
                case 0x02:
                    heartrateSensorContact = HeartrateSensorContact.SUPPORTED_NOT_DETECTED;
                    break;
                case 0x03:
                    heartrateSensorContact = HeartrateSensorContact.SUPPORTED_DETECTED;
                    break;
                default:
                    break;
            }

            // Has R - R data been included?
            if (((flag & RRIntervalBitmask) != 0)){
                // RR intervals fill everything after the earlier fields. With flags 0x19 (16-bit
                // rate, energy expended, RR), the offset reaches 5, so a 9-byte value leaves 4
                // bytes, which is two intervals.
                int rrDataLength = characteristic.getValue().length - offset;
                // Populate the array of R - R data.
                int numRRintervals = rrDataLength/ 2;
                // Integer division drops an odd trailing byte; 5 remaining bytes give 2 intervals.
                if (numRRintervals > 0) {
                    for(int i=0;i<numRRintervals;i++){
                        int rrint = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16,offset);
                        rrIntervals.add(rrint);
                        offset += 2;
                    }
                }
            }

            // Convert the current time in millis to seconds
            timestamp_s = System.currentTimeMillis()/1000;

            // The timestamp is the phone's receive time in whole seconds, not a time sent by the
            // device.
            HeartRate heartRateData = new HeartRate(timestamp_s, hr,ee, heartrateSensorContact, rrIntervals);

            mOnHeartRateValueListener.call(heartRateData);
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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeartRateCharacteristic that = (HeartRateCharacteristic) o;

        // The bitmasks are only set at initialisation, so in practice equality comes down to the
        // two listeners.
        if (HeartRateValueFormatBitmask != that.HeartRateValueFormatBitmask) return false;
        if (SensorContactStatusBitmask != that.SensorContactStatusBitmask) return false;
        if (EnergyExpendedStatusBitmask != that.EnergyExpendedStatusBitmask) return false;
        if (RRIntervalBitmask != that.RRIntervalBitmask) return false;
        if (mOnHeartRateValueListener != null ? !mOnHeartRateValueListener.equals(that.mOnHeartRateValueListener) : that.mOnHeartRateValueListener != null)
            return false;
        return mOnErrorListener != null ? mOnErrorListener.equals(that.mOnErrorListener) : that.mOnErrorListener == null;

    }

    /**
     * This hash contains all class members for computing uniqueness
     * @return   hash of class object
     */
    @Override
    public int hashCode() {
        // hashCode uses the same fields as equals, so equal objects always hash alike.
        int result = mOnHeartRateValueListener != null ? mOnHeartRateValueListener.hashCode() : 0;
        result = 31 * result + (mOnErrorListener != null ? mOnErrorListener.hashCode() : 0);
        result = 31 * result + HeartRateValueFormatBitmask;
        result = 31 * result + SensorContactStatusBitmask;
        result = 31 * result + EnergyExpendedStatusBitmask;
        result = 31 * result + RRIntervalBitmask;
        return result;
    }
}
