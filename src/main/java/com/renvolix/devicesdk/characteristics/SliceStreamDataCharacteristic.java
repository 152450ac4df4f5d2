/*
 * Decodes each notified stream packet into a SliceStreamData that carries one typed sample: heart
 * rate, raw PPG, raw accelerometer, RR intervals or battery. It then passes the sample to the
 * stream listener. The header layout depends on the revision given at construction; above revision
 * 1, one extra byte follows the timestamp. parse reads the packet with a Scanner in strict
 * sequence, so the order of reads in each case is the field order on the wire. Equality and
 * hashing use only the stream listener.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.Nullable;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.BatteryChargingState;
import com.renvolix.devicesdk.data_structures.BatteryMeasurement;
import com.renvolix.devicesdk.data_structures.HeartRate;
import com.renvolix.devicesdk.data_structures.RawACC;
import com.renvolix.devicesdk.data_structures.RawPPG;
import com.renvolix.devicesdk.data_structures.SliceStreamData;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceStreamListener;
import com.renvolix.devicesdk.utils.BleUtils;
import com.renvolix.devicesdk.utils.Scanner;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import timber.log.Timber;

public class SliceStreamDataCharacteristic implements CharacteristicInterface {

    private OnErrorListener<BaseError> mOnErrorListener;

    /**
     * Stream format revision. parse unboxes it for the comparison with 1 on every non-empty
     * packet, so it has to hold a number by then.
     */
    private Integer revision;

    private OnSliceStreamListener mOnSliceStreamListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b20-5bf1-4f64-9170-381c08ec57ee";

    public SliceStreamDataCharacteristic(@Nullable OnSliceStreamListener onSliceStreamListener,
                                         OnErrorListener<BaseError> onErrorListener,
                                         Integer revision) {
        this.mOnSliceStreamListener = onSliceStreamListener;
        this.mOnErrorListener = onErrorListener;
        this.revision = revision;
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
        boolean retVal = false;
        if (mOnSliceStreamListener != null) {

            byte[] packet;
            packet = characteristic.getValue();
            // Logs the whole packet in hex at verbose level before any decoding, including packets
            // that are later rejected.
            Timber.v("DATA: %s", BleUtils.bytesToHex(packet));

            Scanner scn = new Scanner(packet);
            SliceStreamData data = new SliceStreamData();

            // An empty packet skips all decoding; parse still returns true without calling the
            // listener.
            if (scn.hasNextByte()) {
                Short type = scn.nextUnsignedByte();
                // A packet holding only the type byte is rejected here with false. This is the
                // only length check on the header; payload reads below do not test for remaining
                // bytes, except the RR-interval loop.
                if (scn.hasNextByte()) {   //length
                    // The value read here is discarded; the heart-rate sample below is stamped
                    // with the phone's clock instead.
                    scn.nextUnsignedInt(); //timestamp
                    if (revision > 1) {
                        // Above revision 1, one more header byte is skipped unread; with revision
                        // 1 the payload starts right after the timestamp.
                        scn.nextUnsignedByte();
                    }
                    switch (type) {

                        // heart rate
                        case 0:
                            data.type = (short) 0;
                            // Phone time in whole seconds: 1234567 ms gives 1234, because long
                            // division truncates. The heart-rate value is the next unsigned byte,
                            // 0 to 255.
                            data.heartRate = new HeartRate(System.currentTimeMillis() / 1000, scn.nextUnsignedByte());
                            break;
                        // raw PPG
                        case 1:
                            data.type = (short) 1;

                            RawPPG rawPPG = new RawPPG();
                            // Six signed 16-bit reads that alternate the PPGn and AMBn fields for
                            // n = 0, 1, 2, in this fixed order.
                            rawPPG.PPG0 = scn.nextShort();
                            rawPPG.AMB0 = scn.nextShort();
                            rawPPG.PPG1 = scn.nextShort();
                            rawPPG.AMB1 = scn.nextShort();
                            rawPPG.PPG2 = scn.nextShort();
                            rawPPG.AMB2 = scn.nextShort();
                            data.rawPpg = rawPPG;

                            break;
                        // raw accelerometer
                        case 2:
                            data.type = (short) 2;

                            RawACC accelerometer = new RawACC();
                            // Three signed 16-bit readings in x, y, z order.
                            accelerometer.x = scn.nextShort();
                            accelerometer.y = scn.nextShort();
                            accelerometer.z = scn.nextShort();

                            data.rawAcc = accelerometer;
                            break;
                        // RR intervals
                        case 8:
                            data.type = (short) 8;
                            data.rrIntervals = new ArrayList<>();
                            // Consumes all remaining bytes as unsigned 16-bit values, so a 6-byte
                            // payload gives three intervals. An empty payload yields an empty
                            // list, and the sample is still delivered.
                            while(scn.hasNextByte()) {
                                Integer rrInterval = scn.nextUnsignedShort();
                                data.rrIntervals.add(rrInterval);
                            }
                            break;
                        // battery
                        case 5:
                            data.type = (short) 5;
                            BatteryMeasurement batteryMeasurement = new BatteryMeasurement();
                            Short charging = scn.nextUnsignedByte();
                            // Only the value 1 means charging; 0 and every other value map to
                            // DISCONNECTED.
                            if (charging == 1) {
                                batteryMeasurement.chargingState = BatteryChargingState.CHARGING;
                            } else {
                                batteryMeasurement.chargingState = BatteryChargingState.DISCONNECTED;
                            }
                            Short batteryLevel = scn.nextUnsignedByte();
                            // Stored as read, an unsigned byte from 0 to 255, with no scaling or
                            // clamping.
                            batteryMeasurement.level = batteryLevel;
                            data.batteryMeasurement = batteryMeasurement;
                            break;
                    }

                    // Types without a case (3, 4, 6, 7 and anything above 8) leave type null. Such
                    // packets are consumed silently, and parse still returns true.
                    if (mOnSliceStreamListener != null && data.type != null) {
                        mOnSliceStreamListener.call(data);
                    }

                } else {
                    Timber.e("Wrong lenght on received stream data");
                    return false;
                }
            }
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void error(BaseError error) {
        if (mOnErrorListener != null) {
            mOnErrorListener.call(error);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof SliceStreamDataCharacteristic)) {
            return false;
        } else {
            SliceStreamDataCharacteristic sliceStreamDataCharacteristic =
                    (SliceStreamDataCharacteristic) other;
            // Only the stream listener is compared; the error listener and revision are ignored,
            // in line with hashCode.
            return Objects.equals(sliceStreamDataCharacteristic.mOnSliceStreamListener, mOnSliceStreamListener);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mOnSliceStreamListener);
    }
}
