/*
 * Part of the stand-in for the SLICE band (see Band): its record store and sync protocol, written
 * from the device SDK's SliceSync and SyncBlock. Records go
 * into blocks of at most 4092 bytes (magic u32, block id u32, records, FF FF); a block is sent on
 * request with its CRC32, and stays on the band until the phone acknowledges it.
 */
package stubs.band;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

class BandSync {

    static final int BLOCK_SIZE = 4092;

    private static final long MAGIC_0 = 0x5AA56BB6L;
    private static final long MAGIC_1 = 0x5CC56DD6L;
    private static final long MAGIC_2 = 0x5DD56EE6L;

    // Commands written to the sync control point
    private static final int STATUS_GET = 1;
    private static final int SYNC_START = 2;
    private static final int SYNC_ABORT = 3;
    private static final int SYNC_ACK = 4;
    private static final int SYNC_NACK = 5;

    // Notifications on the sync control point
    private static final int COMMAND_RESPONSE = 0x10;
    private static final int DATA_SIZE = 0x11;
    private static final int BLOCK_INFO = 0x12;

    private static final int RESPONSE_NOT_FOUND = 8;
    private static final int RESPONSE_NOT_SUPPORTED = 3;

    /** A block closed for sending. */
    private static final class Block {
        final long mId;
        final byte[] mBytes;

        Block(long id, byte[] bytes) {
            mId = id;
            mBytes = bytes;
        }
    }

    private final Band mBand;
    private final List<Block> mClosed = new ArrayList<>();
    private ByteArrayOutputStream mOpen;
    private long mOpenMagic;
    private boolean mOpenHasRecords;
    private long mNextBlockId = 1;

    private int mCorruptNext;
    private int mBlocksSent;
    private int mAcks;
    private int mNacks;
    /** Bumped when a transfer must stop (abort, link down); queued pieces of older ones are dropped. */
    private int mTransfer;

    BandSync(Band band) {
        mBand = band;
    }

    // ---------------------------------------------------------------------------------------------
    // Records

    void addHeartRates(long startUtc, int intervalSeconds, int[] bpm) {
        if (intervalSeconds < 0 || intervalSeconds > 0xFFFF) {
            throw new IllegalArgumentException("interval " + intervalSeconds);
        }
        for (int value : bpm) {
            if (value < 0 || value >= 0xFF) {
                throw new IllegalArgumentException("bpm " + value + " (0..254; 0xFF starts a record)");
            }
        }
        int i = 0;
        while (i < bpm.length) {
            // Each block is read on its own, so each run in a block starts with its time and rate.
            byte[] head = record(10)
                    .put((byte) 0xFF).put((byte) 0x00).putInt((int) mBand.toLocal(startUtc + (long) i * intervalSeconds))
                    .put((byte) 0xFF).put((byte) 0x01).putShort((short) intervalSeconds)
                    .array();
            if (room() < head.length + 1) {
                closeOpenBlock();
            }
            write(head);
            while (i < bpm.length && room() > 0) {
                mOpen.write(bpm[i]);
                i++;
            }
            if (i < bpm.length) {
                closeOpenBlock();
            }
        }
    }

    void addCadence(long utc, int calories, int steps, int distance) {
        checkUint16(calories);
        checkUint16(steps);
        checkUint16(distance);
        add(record(12)
                .put((byte) 0xFF).put((byte) 0x02)
                .putInt((int) mBand.toLocal(utc))
                .putShort((short) calories).putShort((short) steps).putShort((short) distance)
                .array());
    }

    void addWorkout(long startUtc, long endUtc, int calories, int steps, int distance) {
        long magic = magic();
        ByteBuffer record = record(magic == MAGIC_0 ? 10 : 22)
                .put((byte) 0xFF).put((byte) 0x04)
                .putInt((int) mBand.toLocal(startUtc))
                .putInt((int) mBand.toLocal(endUtc));
        if (magic != MAGIC_0) {
            record.putInt(calories).putInt(steps).putInt(distance);
        }
        add(record.array());
    }

    /** Phases as pairs (state, minutes); two bits a minute, LSB first, padded with state 3. */
    void addSleep(long startUtc, int restingHr, int medianHr, int[] stateMinutePairs) {
        if (stateMinutePairs.length % 2 != 0) {
            throw new IllegalArgumentException("sleep phases come as (state, minutes) pairs");
        }
        List<Integer> states = new ArrayList<>();
        for (int p = 0; p < stateMinutePairs.length; p += 2) {
            int state = stateMinutePairs[p];
            if (state < Band.AWAKE || state > Band.DEEP) {
                throw new IllegalArgumentException("sleep state " + state);
            }
            for (int m = 0; m < stateMinutePairs[p + 1]; m++) {
                states.add(state);
            }
        }
        int minutes = states.size();
        checkUint16(minutes);
        byte[] packed = new byte[(minutes + 3) / 4];
        for (int slot = 0; slot < packed.length * 4; slot++) {
            int state = slot < minutes ? states.get(slot) : 3;
            packed[slot / 4] |= (byte) (state << ((slot % 4) * 2));
        }
        boolean withMedian = magic() == MAGIC_2;
        ByteBuffer record = record(2 + 4 + 2 + 1 + (withMedian ? 1 : 0) + packed.length)
                .put((byte) 0xFF).put((byte) 0x03)
                .putInt((int) mBand.toLocal(startUtc))
                .putShort((short) minutes)
                .put((byte) restingHr);
        if (withMedian) {
            record.put((byte) medianHr);
        }
        record.put(packed);
        add(record.array());
    }

    private void add(byte[] record) {
        if (record.length > BLOCK_SIZE - 10) {
            throw new IllegalArgumentException("record does not fit in a block");
        }
        if (room() < record.length) {
            closeOpenBlock();
        }
        write(record);
    }

    /** Bytes left in the open block, keeping two for the FF FF end. */
    private int room() {
        openBlock();
        return BLOCK_SIZE - 2 - mOpen.size();
    }

    private void write(byte[] bytes) {
        openBlock();
        mOpen.write(bytes, 0, bytes.length);
        mOpenHasRecords = true;
    }

    private void openBlock() {
        if (mOpen == null) {
            mOpenMagic = magic();
            mOpen = new ByteArrayOutputStream();
            byte[] header = record(8).putInt((int) mOpenMagic).putInt((int) mNextBlockId).array();
            mOpen.write(header, 0, header.length);
            mOpenHasRecords = false;
        }
    }

    /** Ends the open block with FF FF and queues it; the next record opens a new block. */
    private void closeOpenBlock() {
        if (mOpen == null || !mOpenHasRecords) {
            return;
        }
        mOpen.write(0xFF);
        mOpen.write(0xFF);
        mClosed.add(new Block(mNextBlockId, mOpen.toByteArray()));
        mNextBlockId++;
        mOpen = null;
    }

    /** The block magic follows the sync revision the band reports (it sets the record layouts). */
    private long magic() {
        if (mOpen != null) {
            return mOpenMagic;
        }
        int revision = mBand.getSyncRevision();
        return revision <= 0 ? MAGIC_0 : revision == 1 ? MAGIC_1 : MAGIC_2;
    }

    // ---------------------------------------------------------------------------------------------
    // Protocol

    void onControl(byte[] command) {
        if (command.length == 0) {
            return;
        }
        int code = command[0] & 0xFF;
        switch (code) {
            case STATUS_GET: {
                // Closed blocks, and the size the open block would be sent at (0: nothing in it)
                int openSize = mOpen != null && mOpenHasRecords ? mOpen.size() + 2 : 0;
                mBand.notify(Band.SYNC_CONTROL, record(5)
                        .put((byte) DATA_SIZE).putShort((short) mClosed.size()).putShort((short) openSize)
                        .array());
                break;
            }
            case SYNC_START:
                if (mClosed.isEmpty()) {
                    closeOpenBlock();
                }
                if (mClosed.isEmpty()) {
                    respond(code, RESPONSE_NOT_FOUND);
                } else {
                    send(mClosed.get(0));
                }
                break;
            case SYNC_ABORT:
                mTransfer++;
                break;
            case SYNC_ACK: {
                if (command.length != 5) {
                    respond(code, RESPONSE_NOT_SUPPORTED);
                    break;
                }
                long id = ByteBuffer.wrap(command, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
                if (!mClosed.isEmpty() && mClosed.get(0).mId == id) {
                    // Acknowledged: the block is erased from the band.
                    mClosed.remove(0);
                    mAcks++;
                } else {
                    respond(code, RESPONSE_NOT_FOUND);
                }
                break;
            }
            case SYNC_NACK:
                // The block stays first; the next start sends it again.
                mNacks++;
                break;
            default:
                respond(code, RESPONSE_NOT_SUPPORTED);
                break;
        }
    }

    private void send(Block block) {
        CRC32 crc = new CRC32();
        crc.update(block.mBytes);
        byte[] data = block.mBytes.clone();
        if (mCorruptNext > 0) {
            mCorruptNext--;
            data[data.length / 2] ^= 0x5A;
        }
        int transfer = ++mTransfer;
        mBlocksSent++;
        mBand.notify(Band.SYNC_CONTROL, record(11)
                .put((byte) BLOCK_INFO).putInt((int) block.mId).putShort((short) data.length).putInt((int) crc.getValue())
                .array());
        mBand.notifyInChunks(Band.SYNC_DATA, data, () -> transfer == mTransfer);
    }

    private void respond(int command, int response) {
        mBand.notify(Band.SYNC_CONTROL, new byte[]{(byte) COMMAND_RESPONSE, (byte) command, (byte) response});
    }

    void onLinkDown() {
        mTransfer++;
    }

    void corruptNextBlock() {
        mCorruptNext++;
    }

    int getPendingBlockCount() {
        return mClosed.size() + (mOpen != null && mOpenHasRecords ? 1 : 0);
    }

    int getBlocksSent() {
        return mBlocksSent;
    }

    int getAckCount() {
        return mAcks;
    }

    int getNackCount() {
        return mNacks;
    }

    private static ByteBuffer record(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void checkUint16(int value) {
        if (value < 0 || value > 0xFFFF) {
            throw new IllegalArgumentException("value " + value + " does not fit in 16 bits");
        }
    }
}
