/*
 * Decodes sync-control notifications into SliceSyncControlData by the message type in byte 0 and
 * hands each recognised message to the sync-control listener. It also defines the command IDs used
 * with this characteristic. Command responses, data-size reports, block info and a bare type-32
 * message each have a fixed layout of little-endian fields after the type byte. Unknown types are
 * only logged. Equality and hashing use only the sync-control listener.
 */
package com.renvolix.devicesdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncControlListener;
import com.renvolix.devicesdk.sync.SliceSyncControlData;
import com.renvolix.devicesdk.utils.BleUtils;

import java.util.Objects;
import java.util.UUID;

import timber.log.Timber;

public class SliceSyncControlCharacteristic implements CharacteristicInterface {

    /**
     * Sync command IDs
     */
    public final static byte STATUS_GET = 1;

    /**
     * Command IDs 1 to 5 are distinct from the notification types 16, 17, 18 and 32 that parse
     * recognises.
     */
    public final static byte SYNC_START = 2;

    public final static byte SYNC_ABORT = 3;

    public final static byte SYNC_ACK = 4;

    public final static byte SYNC_NACK = 5;

    private OnSliceSyncControlListener mOnSliceDataListener;
    private OnErrorListener<BaseError> mOnErrorListener;

    @SuppressWarnings("SpellCheckingInspection")
    private static final String UUIDString = "6c722b10-5bf1-4f64-9170-381c08ec57ee";

    public SliceSyncControlCharacteristic(OnSliceSyncControlListener onSliceDataListener,
                                          OnErrorListener<BaseError> onErrorListener) {
        this.mOnSliceDataListener = onSliceDataListener;
        this.mOnErrorListener = onErrorListener;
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
        if (mOnSliceDataListener != null) {

            // Byte 0 selects the layout. Every later offset counts from the start of the value, so
            // offset 1 is the first byte after the type.
            int key = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            SliceSyncControlData data = new SliceSyncControlData();

            switch (key) {
                // command response
                case 16:
                    data.setType(16);
                    // Layout is [16][cmd][resp], each field one unsigned byte from 0 to 255.
                    int cmd = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);
                    int resp = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2);
                    data.setCmd(cmd);
                    data.setResp(resp);
                    mOnSliceDataListener.call(data);
                    break;

                // data size
                case 17:
                    data.setType(17);
                    // Two little-endian 16-bit fields at bytes 1-2 and 3-4: the value 11 05 00 80
                    // 00 gives 5 total blocks and a last block size of 128.
                    int totalBlocks = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1);
                    int bytesInCurrentBlock = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 3);
                    data.setTotalBlocks(totalBlocks);
                    data.setLastBlockSize(bytesInCurrentBlock);
                    mOnSliceDataListener.call(data);
                    break;

                // block info
                case 18:
                    data.setType(18);
                    // Layout is id as 32 bits at bytes 1-4, size as 16 bits at bytes 5-6, and CRC
                    // as 32 bits at bytes 7-10, so a block-info value spans at least 11 bytes.
                    Integer blockId = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 1);
                    Integer blockSize = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 5);
                    // The CRC goes through BleUtils.uint32ToLong and is stored as a Long, while
                    // the block id stays the Integer that getIntValue returns.
                    Long blockCRC = BleUtils.uint32ToLong(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 7));
                    data.setBlockId(blockId);
                    data.setBlockSize(blockSize);
                    data.setBlockCRC(blockCRC);
                    mOnSliceDataListener.call(data);
                    break;

                case 32:
                    // No fields are read for type 32; only the type is delivered.
                    data.setType(32);
                    mOnSliceDataListener.call(data);
                    break;

                default:
                    // Unknown types are logged with the whole value in hex and are not delivered.
                    // parse still returns true because a listener exists.
                    Timber.v("PARSE Unknown data type : (" + key + ") [" + BleUtils.bytesToHex(characteristic.getValue()) + "]");
                    break;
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
        if (other == null || !(other instanceof SliceSyncControlCharacteristic)) {
            return false;
        } else {
            SliceSyncControlCharacteristic that =
                    (SliceSyncControlCharacteristic) other;
            // Only the sync-control listener is compared, matching hashCode.
            return Objects.equals(that.mOnSliceDataListener, mOnSliceDataListener);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mOnSliceDataListener);
    }
}
