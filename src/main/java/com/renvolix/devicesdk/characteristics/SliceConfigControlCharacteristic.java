/*
 * Binds the configuration-control GATT characteristic to a listener that receives each notified
 * value as raw bytes. It also holds the numeric keys and command IDs that callers use when
 * building configuration requests. parse hands the byte array to the data listener unchanged and
 * reports whether a listener was there to take it. error forwards failures to the optional error
 * listener. Equality and hashing depend only on the data listener, so two instances built with the
 * same data listener count as the same characteristic in hash-based collections.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceDataListener;

import java.util.Objects;
import java.util.UUID;

public class SliceConfigControlCharacteristic implements CharacteristicInterface {

    /**
     * Parameters keys
     */
    public final static short PRODUCTION_TEST = (short) 0xff01;
    /**
     * Hex literals above 0x7FFF do not fit in a signed short, so the cast keeps the 16 bits but
     * the Java value turns negative: 0xf002 is stored as -4094, and 0xff01 above as -255. Compare
     * or encode these as 16-bit patterns, not as positive numbers.
     */
    public final static short BOND_ERASE = (short) 0xf002;
    public final static short ALARM_TIMER = (short) 0xf003;
    public final static short ACTIVITY_SCORE = (short) 0xf004;
    public final static short CURRENT_TIME = (short) 0xf001;
    public final static short DEBUG = (short) 0xfe01;
    public final static short PAI_GET = (short) 0xf005;
    public final static short DISCONNECT = (short) 0xf006;
    public final static short VERSION_GET = (short) 0xfd01;
    public final static short APP_IN_FOREGROUND = (short) 0xf007;
    public final static short DAILY_CADENCE = (short) 0xf008;
    public final static short DAILY_SLEEP = (short) 0xF009;
    public final static short HRV_PERIOD = (short) 0xF00A;
    /**
     * Profile keys sit in the low range, listed out of numeric order; each value from 0x0000
     * through 0x0015 appears exactly once among them, and all are positive as shorts.
     */
    public final static short GENDER = (short) 0x0003;
    public final static short WEIGHT = (short) 0x0001;
    public final static short HEIGHT = (short) 0x0002;
    public final static short SKIN_COLOR = (short) 0x0004;
    public final static short AGE = (short) 0x0000;
    public final static short HR_MAX = (short) 0x0005;
    public final static short HR_REST = (short) 0x0006;
    public final static short TRAINING_LEVEL = (short) 0x0007;
    public final static short WEARING_HAND = (short) 0x0008;
    public final static short DISPLAY_TIMEOUT = (short) 0x0009;
    public final static short DISPLAY_SCREENS = (short) 0x000D;
    public final static short VIBRATOR_ENABLED = (short) 0x000A;
    public final static short ANT_ENABLED = (short) 0x000B;
    public final static short HR_SAMPLING_MODE_AUTO = (short) 0x000C;
    public final static short STREAM_RAW = (short) 0x000E;
    public final static short PHONE_NOTIF_CATEGORIES = (short) 0x000F;
    public final static short STREAM_BATTERY = (short) 0x0012;
    public final static short WRIST_ACTION_ENABLED = (short) 0x0011;
    public final static short IMPERIAL_UNITS = (short) 0x0014;
    public final static short HRV_MODE = (short) 0x0015;
    public final static short DISPLAY_BRIGHTNESS = (short) 0x0010;
    public final static short CLOCK_12HOURS = (short) 0x0013;

    /**
     * Alarm command IDs
     */
    public final static byte ALARM_ADD = 0;
    /**
     * Alarm command IDs form one run from 0 to 4 with no repeats.
     */
    public final static byte ALARM_EDIT = 1;
    public final static byte ALARM_ARM = 2;
    public final static byte ALARM_REMOVE = 3;
    public final static byte ALARM_GET = 4;

    /**
     * Debug Operations IDs
     */
    public final static byte DEBUG_RESET_LOG_PRINT = 0;
    /**
     * Debug IDs reuse the same byte values under different names (0, 1, 2, 3, 4 and 5 each appear
     * more than once), so a byte alone does not say which constant was meant. These constants
     * cannot all serve as case labels of one switch, which rejects duplicate labels.
     */
    public final static byte DEBUG_DATA_GENERATION = 0;
    public final static byte DEBUG_RESET_LOG_ERASE = 1;
    public final static byte DEBUG_CURRENT_TIME_PRINT = 1;
    public final static byte DEBUG_DATA_GENERATION_SLEEP = 1;
    public final static byte DEBUG_UNUSED_STACK_GET = 2;
    public final static byte DEBUG_RESET_LOG_ENTRY_READ = 2;
    public final static byte DEBUG_DATA_GENERATION_WORKOUT = 2;
    public final static byte DEBUG_PERSONAL_PROFILE_PRINT = 3;
    public final static byte DEBUG_RESET_LOG_TRIG = 3;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS_PRESS_SINGLE = 3;
    public final static byte DEBUG_SCM = 4;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS_PRESS_LONG = 4;
    /**
     * Negative IDs are ordinary signed bytes; written as raw bytes, -4, -3 and -2 become 0xFC,
     * 0xFD and 0xFE.
     */
    public final static byte DEBUG_DATA_GENERATION_SAW_TOOTH_HR = -4;
    public final static byte DEBUG_DATA_GENERATION_SINE_HR = -3;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS_PRESS_VERYLONG = 5;
    public final static byte DEBUG_SOFT_RESET = 5;
    public final static byte DEBUG_DATA_GENERATION_STATIC_HR = -2;
    public final static byte DEBUG_AFE_DRV_CONFIG = 6;
    public final static byte DEBUG_RESET_LOG = 7;
    public final static byte DEBUG_DATA_GENERATION_CADENCE = 0;
    public final static byte DEBUG_PPG_LOG_START = 8;
    public final static byte DEBUG_OPERATION_MODE_GET = 9;
    public final static byte DEBUG_WDT_RESET = 10;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS = 11;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS_PUSH = 1;
    public final static byte DEBUG_RESETREAS_GET = 12;
    public final static byte DEBUG_SIMULATE_BUTTON_PRESS_RELEASE = 2;
    public final static byte DEBUG_GENERAL_PURPOSE = 13;
    public final static byte DEBUG_TIME_SINCE_LAST_RESET_GET = 14;
    public final static byte DEBUG_MAX_CADENCE_ALG_GET = 15;

    /**
     * Receives every notified value as a raw byte array; when null, parse delivers nothing and
     * returns false.
     */
    private OnSliceDataListener mOnSliceDataListener;
    /**
     * Optional; error() does nothing when it is null.
     */
    private OnErrorListener<BaseError> mOnErrorListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b30-5bf1-4f64-9170-381c08ec57ee";

    public SliceConfigControlCharacteristic(OnSliceDataListener onSliceDataListener,
                                            OnErrorListener<BaseError> onErrorListener) {
        this.mOnSliceDataListener = onSliceDataListener;
        this.mOnErrorListener = onErrorListener;
    }

    @Override
    public UUID getUUID() {
        // Parses the constant string on every call, so each call returns a new but equal UUID.
        return UUID.fromString(UUIDString);
    }

    @Override
    public String getUUIDString() {
        return UUIDString;
    }

    @Override
    public boolean parse(BluetoothGattCharacteristic characteristic) {
        // Returns true only when a listener was present. The value is passed on without decoding
        // or a length check, so the listener must interpret the bytes.
        boolean retVal = false;
        if (mOnSliceDataListener != null) {
            mOnSliceDataListener.call(characteristic.getValue());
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
        // instanceof is false for null too, and it lets subclass instances through.
        if (other == null || !(other instanceof SliceConfigControlCharacteristic)) {
            return false;
        } else {
            SliceConfigControlCharacteristic that =
                    (SliceConfigControlCharacteristic) other;
            // Only the data listener is compared, so instances that differ only in their error
            // listener are equal, matching hashCode below.
            return Objects.equals(that.mOnSliceDataListener, mOnSliceDataListener);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the equals/hashCode contract;
        // a null listener hashes to 0.
        return Objects.hashCode(mOnSliceDataListener);
    }
}
