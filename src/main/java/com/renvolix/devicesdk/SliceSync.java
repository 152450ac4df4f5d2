/*
 * Runs a block-by-block data sync with a SliceDevice over a control characteristic and a data
 * characteristic. startSync arms a timeout and writes STATUS_GET. The device's status reply,
 * control type 17, sizes a Sync, counting blocks already saved on disk, and writes SYNC_START.
 * Type 18 opens a SyncBlock header, and data notifications fill it. Each finished block is
 * CRC-checked, saved to disk and ACKed, or NACKed for resend, and then the next block is
 * requested. The state in sync, syncBlock, retryCount and lastCrc is shared by the listeners, the
 * timeout runnable and abortSync, and syncInProgress stays set until the client acknowledges the
 * result.
 */
package com.renvolix.devicesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renvolix.devicesdk.characteristics.SliceSyncControlCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceSyncDataCharacteristic;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.SliceData;
import com.renvolix.devicesdk.data_structures.SyncError;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceDataAvailableListener;
import com.renvolix.devicesdk.listeners.OnSliceDataListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncCompleteListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncControlListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncProgressListener;
import com.renvolix.devicesdk.sync.SliceSyncControlData;
import com.renvolix.devicesdk.sync.Sync;
import com.renvolix.devicesdk.sync.SyncAck;
import com.renvolix.devicesdk.sync.SyncBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

class SliceSync {

    private static final String FOLDER_NAME = "syncblocks";

    /**
     * Used only to reach the app-private "syncblocks" directory, where validated blocks are kept
     * between syncs.
     */
    private Context context;

    private SliceDevice sliceDevice;
    private SliceSyncControlCharacteristic syncControlCharacteristic;
    private SliceSyncDataCharacteristic syncDataCharacteristic;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private Handler mHandler;
    private OnSliceSyncProgressListener mOnSliceSyncProgressListener;
    private OnErrorListener<SyncError> mOnSliceSyncErrorListener;
    private OnSliceSyncCompleteListener mOnSliceSyncCompleteListener;
    /**
     * Number of NACKs sent for the current block; reset to 0 whenever a block is accepted or given
     * up on.
     */
    private int retryCount;
    /**
     * Assembles the whole sync; null while no status reply has been handled, and cleared again on
     * abort, timeout, parse failure or client ack.
     */
    private Sync sync;
    /**
     * Block currently being received; set by a type 18 control message and cleared once it
     * finishes, whatever the CRC outcome.
     */
    private SyncBlock syncBlock;
    /**
     * CRC of the last block that failed validation, so an identical failing resend can be
     * detected; 0 means none.
     */
    private long lastCrc;

    /**
     * True from startSync until the client calls ack, or until abort, timeout, parse failure or
     * the zero-block case.
     */
    private AtomicBoolean syncInProgress;

    private OnSliceDataAvailableListener onSliceDataAvailableListener;


    SliceSync(SliceDevice sd, Context context) {
        sliceDevice = sd;
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        syncInProgress = new AtomicBoolean(false);
    }

    void setDataAvailableListener(OnSliceDataAvailableListener listener) {
        onSliceDataAvailableListener = listener;
    }

    private void startSyncTimeout() {
        Timber.v("Sync: timeouttask started");
        // The delay is posted once per startSync and is not renewed per block, so the whole sync
        // must end within syncTimeout ms or it is aborted.
        mHandler.postDelayed(mSyncTimeoutRunnable, syncTimeout);
    }

    private void stopSyncTimeout() {
        Timber.v("Sync: timeouttask stopped");
        mHandler.removeCallbacks(mSyncTimeoutRunnable);
    }

    private OnSliceDataListener sliceDataListenerSyncData = new OnSliceDataListener() {
        @Override
        public void call(byte[] data) {
            // Data that arrives before a status reply or before a block header has nowhere to go
            // and is dropped.
            if (sync == null || syncBlock == null) {
                Timber.e("Data received with sync not in progress");
                return;
            }
            syncBlock.write(data);

            if (mOnSliceSyncProgressListener != null)
                mOnSliceSyncProgressListener.call(sync.getProgress(syncBlock.getCurrentSize()));

            // Only a block that has received all of its declared bytes is checked; partial blocks
            // just wait for more notifications.
            if (syncBlock.finished()) {
                if (syncBlock.validate()) {
                    Timber.v("Sending ACK");
                    // Saving before appending means a validated block survives on disk even if the
                    // sync later times out or fails to parse.
                    saveToDisk(syncBlock);
                    sync.appendBlock(syncBlock);
                    retryCount = 0;
                    lastCrc = 0;
                    sendACK(syncBlock.getBlockId());
                } else {
                    // A block is given up after at most two NACKs: the retryCount goes 0 to 1 to
                    // 2, and the third failure gives up. Sooner if a resend fails with the same
                    // CRC as the previous attempt. Either way it is ACKed so the device moves on,
                    // and it is counted as failed.
                    if (retryCount > 1 || lastCrc == syncBlock.getCRC()) {
                        Timber.v("Tried 2 times or got similar CRC, time to give up on this block. Sending ACK");
                        sendACK(syncBlock.getBlockId());
                        retryCount = 0;
                        lastCrc = 0;
                        sync.registerFailedBlock();
                    } else {
                        Timber.v("SyncBlock did not pass CRC -> Sending NACK for retransmission");
                        lastCrc = syncBlock.getCRC();
                        retryCount++;
                        sendNACK();
                    }
                }
                // Cleared even after a NACK, so a resent block needs a fresh type 18 header before
                // its data is accepted.
                syncBlock = null;

                // The ACK or NACK is written before this SYNC_START, so the device gets the
                // verdict on one block before being asked for the next.
                if (sync.finished()) {
                    triggerSyncFinished();
                } else {
                    Timber.v("Write START");
                    sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.SYNC_START}, syncControlCharacteristic);
                }
            }
        }
    };

    private OnSliceSyncControlListener sliceDataListenerControlPoint = new OnSliceSyncControlListener() {

        @Override
        public void call(SliceSyncControlData sliceSyncControlData) {
            // Control messages are routed by their numeric type; 17 and 18 drive the sync, 16 is
            // only logged and 32 is passed to the data-available listener.
            switch (sliceSyncControlData.getType()) {
                case 17:
                    processReceivedStatus(sliceSyncControlData);
                    break;
                case 18:
                    // A new header replaces any block still being filled, discarding its bytes.
                    syncBlock = new SyncBlock(sliceSyncControlData.getBlockId(), sliceSyncControlData.getBlockSize(), sliceSyncControlData.getBlockCRC(), sliceDevice.syncRevision);
                    break;
                case 16:
                    Timber.v("RESP_CMD: " + sliceSyncControlData.getResp());
                    break;
                case 32:
                    // Tell clients
                    if (onSliceDataAvailableListener != null)
                        onSliceDataAvailableListener.call();
                    break;
                default:
                    Timber.v("Unkown response in SliceSyncControlPoint");
                    break;
            }
        }
    };

    /**
     * Shared by both characteristics; errors they report are dropped, so the sync keeps running
     * until the timeout fires or abortSync is called.
     */
    private OnErrorListener<BaseError> onSyncControlCharacteristicError = new OnErrorListener<BaseError>() {
        @Override
        public void call(BaseError baseError) {
        }
    };

    /**
     * Sets up the listener and starts the sync by sending a "Start Sync" command to the SliceDevice
     *
     * @param onSliceSyncProgressListener Optional event dispatched when sync progress is being made
     * @param onSliceSyncCompleteListener Called when sync finished
     * @param onSliceSyncErrorListener    Called when sync fails
     */
    void startSync(@Nullable OnSliceSyncProgressListener onSliceSyncProgressListener, @NonNull OnSliceSyncCompleteListener onSliceSyncCompleteListener, @Nullable OnErrorListener<SyncError> onSliceSyncErrorListener) {
        // A second call never restarts a running sync. The error text says whether the previous
        // sync is finished and only waiting for its SyncAck, or still running.
        if (syncInProgress.get()) {
            if (sync != null && sync.finished()) {
                if (onSliceSyncErrorListener != null)
                    onSliceSyncErrorListener.call(new SyncError("Sync finished but not acknowledged by calling user"));
            } else {
                if (onSliceSyncErrorListener != null)
                    onSliceSyncErrorListener.call(new SyncError("Sync already in progress"));
            }
            Timber.v("Sync already in progress!");
            return;
        }
        syncInProgress.set(true);
        setOnSliceSyncProgressListener(onSliceSyncProgressListener);
        setOnSliceSyncCompleteListener(onSliceSyncCompleteListener);
        setOnSliceSyncErrorListener(onSliceSyncErrorListener);
        lastCrc = 0;
        retryCount = 0;
        startSyncTimeout();
        // This write goes through the lazy getter, so the control characteristic exists before
        // later writes use the syncControlCharacteristic field directly.
        sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.STATUS_GET}, getSyncControlCharacteristic());
    }

    /**
     * Tells the device to stop, reports progress 0 and an error, and resets all shared state.
     * Blocks already saved to disk are kept for the next sync.
     */
    void abortSync() {
        stopSyncTimeout();
        sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.SYNC_ABORT}, syncControlCharacteristic);
        if (mOnSliceSyncProgressListener != null)
            mOnSliceSyncProgressListener.call(0);
        if (mOnSliceSyncErrorListener != null)
            mOnSliceSyncErrorListener.call(new SyncError("Sync sborted"));
        retryCount = 0;
        lastCrc = 0;
        syncBlock = null;
        sync = null;
        syncInProgress.set(false);
    }

    SliceSyncControlCharacteristic getSyncControlCharacteristic() {
        if (syncControlCharacteristic == null)
            syncControlCharacteristic = new SliceSyncControlCharacteristic(sliceDataListenerControlPoint, onSyncControlCharacteristicError);
        return syncControlCharacteristic;
    }

    SliceSyncDataCharacteristic getSyncDataCharacteristic() {
        if (syncDataCharacteristic == null)
            syncDataCharacteristic = new SliceSyncDataCharacteristic(sliceDataListenerSyncData, onSyncControlCharacteristicError);
        return syncDataCharacteristic;
    }

    private void setOnSliceSyncProgressListener(OnSliceSyncProgressListener mOnSliceSyncProgressListener) {
        this.mOnSliceSyncProgressListener = mOnSliceSyncProgressListener;
    }

    private void setOnSliceSyncCompleteListener(OnSliceSyncCompleteListener mOnSliceSyncCompleteListener) {
        this.mOnSliceSyncCompleteListener = mOnSliceSyncCompleteListener;
    }

    private void setOnSliceSyncErrorListener(OnErrorListener<SyncError> mOnSliceSyncErrorListener) {
        this.mOnSliceSyncErrorListener = mOnSliceSyncErrorListener;
    }

    /**
     * Frame is 5 bytes: the ACK command, then the block id as a little-endian int. For example, id
     * 258 becomes 02 01 00 00.
     */
    private void sendACK(Integer blockID) {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(SliceSyncControlCharacteristic.SYNC_ACK);
        buffer.putInt(blockID);
        sliceDevice.writeCharacteristic(buffer.array(), syncControlCharacteristic);
    }

    private void sendNACK() {
        sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.SYNC_NACK}, syncControlCharacteristic);
    }

    private void processReceivedStatus(SliceSyncControlData sliceSyncControlData) {
        ArrayList<SyncBlock> savedBlocks = getFromDisk();
        Timber.v("Found %d files on disk: ", savedBlocks.size());

        // The device has something to send if it reports any full blocks or a non-empty last
        // block.
        boolean shouldStartDeviceSync = (sliceSyncControlData.getTotalBlocks() > 0 || sliceSyncControlData.getLastBlockSize() > 0);
        // Saved blocks count toward the total, and a non-empty last block adds one. For example, 3
        // device blocks, lastBlockSize 100 and 2 files on disk give 6.
        int totalblocks = sliceSyncControlData.getTotalBlocks() + savedBlocks.size();
        if (sliceSyncControlData.getLastBlockSize() > 0)
            totalblocks++;
        if (totalblocks > 0) {
            sync = new Sync(totalblocks);
            sync.appendBlocks(savedBlocks);
            // If only disk blocks exist, with 0 device blocks and last size 0, the sync completes
            // straight from disk without asking the device for data.
            if (shouldStartDeviceSync) {
                Timber.v("Starting sync with " + sliceSyncControlData.getTotalBlocks() + " blocks and lastblocksize: " + sliceSyncControlData.getLastBlockSize());
                sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.SYNC_START}, syncControlCharacteristic);
            } else {
                triggerSyncFinished();
            }
        } else {
            Timber.v("Trying to start sync with ZERO blocks!");
            if (mOnSliceSyncCompleteListener != null)
                mOnSliceSyncCompleteListener.call(null, new SyncAck() {
                    @Override
                    public void ack() {
                        Timber.v("No need to ack null sync but but...");
                    }
                });
            stopSyncTimeout();
            syncInProgress.set(false);
        }

    }

    private void triggerSyncFinished() {
        Timber.v("SYNC FINISHED!");
        stopSyncTimeout();
        SliceData data;
        try {
            // Parsing happens only here, after every block is received or given up, so a bad block
            // surfaces as one parse error.
            data = sync.getData();
        } catch (Exception e) {
            Timber.e("Error parsing sync data:" + Log.getStackTraceString(e));
            if (mOnSliceSyncErrorListener != null)
                mOnSliceSyncErrorListener.call(new SyncError("The data received from the SLICE could not be parsed"));
            // State is cleared but the saved files remain, so the next sync will load and retry
            // them.
            syncInProgress.set(false);
            sync = null;
            return;
        }
        if (mOnSliceSyncCompleteListener != null) {
            // syncInProgress stays true until the client calls ack. Only then are the disk blocks
            // deleted, so data the client never confirmed is reloaded next time.
            mOnSliceSyncCompleteListener.call(data, new SyncAck() {
                @Override
                public void ack() {
                    deleteFiles();
                    syncInProgress.set(false);
                    sync = null;
                }
            });
        }


    }

    /**
     * Fires only if the whole sync did not end within syncTimeout. It aborts on the device and
     * drops in-memory state, but leaves saved blocks on disk.
     */
    protected Runnable mSyncTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("Sync: timeouttask timed out");
            sliceDevice.writeCharacteristic(new byte[]{SliceSyncControlCharacteristic.SYNC_ABORT}, syncControlCharacteristic);

            syncBlock = null;
            sync = null;

            syncInProgress.set(false);

            if (mOnSliceSyncErrorListener != null)
                mOnSliceSyncErrorListener.call(new SyncError("Timeout"));
        }
    };

    /**
     * Milliseconds allowed for a complete sync; read when startSyncTimeout posts the runnable.
     */
    private int syncTimeout = 45000;


    private File saveToDisk(SyncBlock block) {

        // The current time in milliseconds names the file, with an .alf extension, which is the
        // only filter used to read and delete blocks.
        Long timestamp = Calendar.getInstance().getTimeInMillis();

        File file = new File(context.getDir(FOLDER_NAME, Context.MODE_PRIVATE), timestamp.toString() + ".alf");
        try {
            file.createNewFile();

            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // The header is the device sync revision as 4 bytes in ByteBuffer's default
                // big-endian order. getFromDisk reads it back the same way.
                fOut.write(ByteBuffer.allocate(4).putInt(sliceDevice.syncRevision).array());
                fOut.write(block.getRawData());
                fOut.flush();
                fOut.close();
            }

        } catch (IOException e) {
            Timber.e("WriteSyncFilesToDisk:" + Log.getStackTraceString(e));
        }

        Timber.v("Saved %s to disk at path %s", timestamp.toString() + ".alf", file.getAbsolutePath());

        return file;
    }

    private void deleteFiles() {
        // The files are deleted only from the client's ack callback, after the data has been
        // handed over.
        File dir = context.getDir(FOLDER_NAME, Context.MODE_PRIVATE); //Creating an internal dir;

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fileName) {
                return fileName.endsWith(".alf");
            }
        });
        // Each .alf file is removed, whichever sync wrote it.
        for (File f : files) {
            Timber.v("Deleting file: %s", f.getName());
            f.delete();
        }
    }

    private ArrayList<SyncBlock> getFromDisk() {
        File dir = context.getDir(FOLDER_NAME, Context.MODE_PRIVATE); //Creating an internal dir;

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String fileName) {
                return fileName.endsWith(".alf");
            }
        });

        ArrayList<SyncBlock> syncBlocks = new ArrayList<>();
        // An empty directory gives an empty list, which makes processReceivedStatus count no saved
        // blocks.
        if (files.length == 0) {
            return syncBlocks;
        }

        // Both buffers are reused for every file. A file is read as 4 revision bytes followed by
        // at most 4092 bytes of block data.
        byte[] buffer = new byte[4092];
        byte[] revision = new byte[4];

        // Files are loaded in the order listFiles returns them. A file that fails to read is
        // logged and skipped, not counted.
        for (File f : files) {
            try (FileInputStream inputStream = new FileInputStream(f)) {

                inputStream.read(revision, 0, 4);
                int bytesRead = inputStream.read(buffer, 0, 4092);
                Timber.v("Read %d bytes from disk file %s with revision %d", bytesRead, f.getName(), ByteBuffer.wrap(revision).getInt());
                SyncBlock syncBlock = new SyncBlock(buffer, ByteBuffer.wrap(revision).getInt());
                syncBlocks.add(syncBlock);
            } catch (IOException e) {
                Timber.e("GetSyncFilesFromDisk:" + Log.getStackTraceString(e));
            }

        }

        return syncBlocks;
    }
}
