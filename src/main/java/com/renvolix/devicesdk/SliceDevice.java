/*
 * Drives one device of type SLICE on top of HrDevice: it runs connection setup, forwards settings
 * reads and writes to a Config helper, hands data sync to SliceSync, and runs firmware updates
 * through the DFU service. On each connect, initialize either bonds, or reads the
 * device-information and revision characteristics and subscribes the sync and config
 * characteristics before reporting CONNECTED. A firmware update is tracked by the sliceDFU field;
 * while it is non-null, each reconnect after a finished file comes back through initialize, which
 * starts the next file or ends the run. The debug generators at the end build little-endian byte
 * frames and send them through the config control characteristic.
 */
package com.renvolix.devicesdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.characteristics.DFUButtonlessControlCharacteristic;
import com.renvolix.devicesdk.characteristics.FirmwareRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.HardwareRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.ModelNumberCharacteristic;
import com.renvolix.devicesdk.characteristics.SerialNumberCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceConfigControlCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceConfigRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceStreamDataCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceStreamRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.SliceSyncRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.SoftwareRevisionCharacteristic;
import com.renvolix.devicesdk.data_structures.Alarm;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.data_structures.DFUError;
import com.renvolix.devicesdk.data_structures.DailyCadence;
import com.renvolix.devicesdk.data_structures.DisplayScreens;
import com.renvolix.devicesdk.data_structures.Gender;
import com.renvolix.devicesdk.data_structures.GeneralError;
import com.renvolix.devicesdk.data_structures.NotificationCategories;
import com.renvolix.devicesdk.data_structures.PAI;
import com.renvolix.devicesdk.data_structures.SliceVersion;
import com.renvolix.devicesdk.data_structures.SyncError;
import com.renvolix.devicesdk.data_structures.WearingHand;
import com.renvolix.devicesdk.data_structures.debug.OperationModes;
import com.renvolix.devicesdk.data_structures.debug.ResetEntry;
import com.renvolix.devicesdk.data_structures.debug.ResetLog;
import com.renvolix.devicesdk.data_structures.debug.ScmState;
import com.renvolix.devicesdk.dfu.DfuService;
import com.renvolix.devicesdk.dfu.DfuStatus;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;
import com.renvolix.devicesdk.listeners.OnConfigDataListener;
import com.renvolix.devicesdk.listeners.OnDFUProgressListener;
import com.renvolix.devicesdk.listeners.OnDFUStatusListener;
import com.renvolix.devicesdk.listeners.OnDailyCadenceDataListener;
import com.renvolix.devicesdk.listeners.OnDisplayScreenDataListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnGenderDataListener;
import com.renvolix.devicesdk.listeners.OnInitListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;
import com.renvolix.devicesdk.listeners.OnLongDataListener;
import com.renvolix.devicesdk.listeners.OnNotificationCategoriesDataListener;
import com.renvolix.devicesdk.listeners.OnSliceDataAvailableListener;
import com.renvolix.devicesdk.listeners.OnSliceStreamListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncCompleteListener;
import com.renvolix.devicesdk.listeners.OnSliceSyncProgressListener;
import com.renvolix.devicesdk.listeners.OnStringDataListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;
import com.renvolix.devicesdk.listeners.OnWearingHandDataListener;
import com.renvolix.devicesdk.utils.TimeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

import timber.log.Timber;

/**
 * Subclass of HrDevice for devices of type SLICE. Config starts null and is created on every
 * initialize call, so most public settings calls go through safeConfigOperation. The sliceDFU
 * field and the DFU listener fields are shared by the public startDFU, the DFU progress listener
 * and initialize.
 */
@SuppressWarnings("WeakerAccess")
public class SliceDevice extends HrDevice {

    /**
     * The three DFU callbacks are stored only once startDFU has passed every check, and are then
     * read by the progress listener, the timeout runnable and initialize.
     */
    private OnDFUProgressListener mOnDFUProgressListener;
    /**
     * Non-null for the whole of a firmware update and null otherwise; isDfuInProgress reports
     * exactly this. It is cleared on abort, on the fourth failure, on the 50-second timeout, on a
     * rejected package, and when initialize sees that no file is left.
     */
    private SliceDFU sliceDFU;
    private OnDFUStatusListener mOnDFUStatusListener;
    private OnErrorListener<DFUError> mOnDFUErrorListener;

    /**
     * Service UUID used as a mode test. If the connected GATT exposes it, the device is running
     * its application and must be told to enter DFU mode. If not, it is taken to be in DFU mode
     * already.
     */
    private static final UUID BUTTONLESS_DFU = UUID.fromString("6c721900-5bf1-4f64-9170-381c08ec57ee");

    /**
     * Replaced with a new instance on every initialize and null before the first one.
     * safeConfigOperation checks it so that settings calls made before connecting fail with an
     * error instead of throwing.
     */
    private Config config;

    /**
     * Filled from the device-information reads in initialize. They are turned into strings with
     * String.valueOf, and a failed read resolves to an empty string.
     */
    private String softwareVersion;
    private String hardwareVersion;
    private String firmwareVersion;
    private String model;
    /**
     * Starts as four empty strings and is set back to that when the init reads fail. SliceDFU
     * compares package versions against it, and shouldPerformDFU and readResetLog also use it.
     */
    private SliceVersion currentVersion = new SliceVersion("", "", "", "");
    /**
     * Read during a normal initialize and left at their previous values (0 before any read) when
     * the device connects in DFU mode. streamRevision is passed to every stream characteristic
     * built by subscribeSliceStream.
     */
    protected int syncRevision;
    protected int configRevision;
    protected int streamRevision;

    /**
     * Handler created on the thread that builds this object. It runs only the 50-second post-DFU
     * fallback, which initialize cancels when the final reconnect succeeds.
     */
    private Handler dfuHandler = new Handler();

    /**
     * Fallback for when the device does not reconnect after the last DFU file. It reports a DFU
     * error, drops the DFU state, unregisters the progress listener and disconnects.
     */
    private Runnable dfuTimeoutRunnable = new Runnable() {
        public void run() {
            Timber.v("Timeout in slice connect after DFU!");
            if(mOnDFUErrorListener != null){
                mOnDFUErrorListener.call(new DFUError("DFU ERROR"));
            }
            sliceDFU = null;
            DfuServiceListenerHelper.unregisterProgressListener(mContext.getApplicationContext(), mDfuProgressListener);
            disconnect();
        }
    };

    /**
     * Control characteristic written in private startDFU to put an application-mode device into
     * DFU mode. Its success and error callbacks only log.
     */
    private DFUButtonlessControlCharacteristic dfuButtonlessControlCharacteristic = new DFUButtonlessControlCharacteristic(new OnSuccessListener() {
        @Override
        public void call(String message) {
            Timber.v("Success in DFU: " + message);
        }
    }, new OnErrorListener<GeneralError>() {
        @Override
        public void call(GeneralError generalError) {
            Timber.e("Error in DFU: " + generalError.getError());
        }
    });


    /**
     * Rejects a Device whose type is not SLICE, so callers get an exception instead of a wrongly
     * typed object.
     */
    SliceDevice(Context context, Device device) throws Exception {
        super(context, device);
        if (device.getType() != Device.Type.SLICE) {
            throw new Exception("Trying to create SliceDevice from wrong device type: " + device.getType().name());
        }
    }

    /**
     * Builds from a bare address with no type check. Type checking is left to the caller.
     */
    SliceDevice(Context context, String macAddress) {
        super(context, macAddress);
    }

    /**
     * Builds a fresh stream characteristic with the current streamRevision, so it should be called
     * after initialize has read that revision. Before that, the revision is 0 or a stale value.
     * Returns whatever UUID subscribeCharacteristic gives back.
     */
    public UUID subscribeSliceStream(@Nullable final OnSliceStreamListener callback, @Nullable OnErrorListener<BaseError> errorCallback) {

        SliceStreamDataCharacteristic sliceStreamDataCharacteristic = new SliceStreamDataCharacteristic(callback, errorCallback, streamRevision);
        return subscribeCharacteristic(sliceStreamDataCharacteristic, null);
    }

    public void setDataAvailableListener(@Nullable final OnSliceDataAvailableListener callback) {
        sliceSync.setDataAvailableListener(callback);
    }

    /**
     * The sync, abort and data-available calls forward straight to the SliceSync instance bound to
     * this device. It owns the sync state.
     */
    public void startSync(@Nullable OnSliceSyncProgressListener progressCallback,
                          @NonNull OnSliceSyncCompleteListener completeCallback,
                          @Nullable OnErrorListener<SyncError> errorCallback) {
        sliceSync.startSync(progressCallback, completeCallback, errorCallback);
    }

    public void abortSync() {
        sliceSync.abortSync();
    }

    /**
     * Starts one DFU service run for a single zip file. Resuming the current file comes before
     * taking the next one from the queue, so a file whose upload failed is sent again on retry.
     */
    @Override
    protected void startDfuService() {
        if (sliceDFU == null){
            Timber.e("Trying to start DFU without DFU Class..");
            return;
        }
        // Returns only when the queue is empty and there is no current file. Both being empty
        // means there is nothing to upload.
        if(!sliceDFU.hasNext() && sliceDFU.getCurrentFile().isEmpty()){
            Timber.e("Trying to start without any packets in the list...");
            return;
        }
        String zipfile;
        // The current file is empty only between files. getNext advances the queue, and
        // doneWithCurrentFile in onDfuCompleted clears the file again.
        if (sliceDFU.getCurrentFile().isEmpty()){
            zipfile = sliceDFU.getNext();
        } else {
            zipfile = sliceDFU.getCurrentFile();
        }
        Timber.v("Starting DFU with file %s",zipfile);
        // Targets the DFU-mode address worked out in startDFU, keeps the existing bond and turns
        // off the service notification. setZip takes the path returned by SliceDFU.
        final DfuServiceInitiator starter = new DfuServiceInitiator(sliceDFU.getSliceDfuAddress())
                .setDisableNotification(true)
                .setDeviceName(getName())
                .setKeepBond(true)
                .setZip(zipfile);
        starter.start(mContext, DfuService.class);
        // The listener is registered on every start. It is unregistered on abort, on the final
        // error, on timeout and on completion in initialize.
        DfuServiceListenerHelper.registerProgressListener(mContext.getApplicationContext(), mDfuProgressListener);
    }

    /**
     * This field initializer runs after the HrDevice constructor returns, so it sees whatever
     * mContext that constructor left.
     */
    private final SliceSync sliceSync = new SliceSync(this, mContext);

    @Override
    protected boolean isDfuInProgress(){
        return sliceDFU != null;
    }

    /**
     * Runs the base step, then starts a SliceManager scan with a 1000 argument. The DFU service is
     * started 2000 ms later on mHandler.
     */
    @Override
    protected void doDfu() {
        super.doDfu();
        SliceManager.with(mContext).startScan(1000,null,null,null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDfuService();
            }
        }, 2*1000);
    }

    /**
     * Public entry point for a firmware update. It always returns the DFU-mode address, whether
     * the update started or not. The address is worked out before any check, so callers get it
     * even on errors.
     */
    public String startDFU(String dfuPath,
                         OnDFUStatusListener onDFUStatusListener,
                         OnDFUProgressListener onDFUProgressListener,
                         OnErrorListener<DFUError> errorCallback) {
        String sliceAddress;
        String sliceDfuAddress;
        BluetoothGattService buttonLessService = mBluetoothGatt.getService(BUTTONLESS_DFU);
        // Assumes the usual 17-character colon form: the first 15 characters are kept and the last
        // two hex digits are the byte that is changed.
        String address = getAddress().substring(0, 15);
        String lastByte = getAddress().substring(15);
        if (buttonLessService != null){
            // the DFU address is the device address with the last byte incremented
            String dfu_address = String.format("%02X", (Integer.valueOf(lastByte, 16) + 1) & 0xff);
            sliceAddress = getAddress();
            sliceDfuAddress = address + dfu_address;

        } else {
            // already in DFU mode: the application address has the last byte decremented
            String slice_address = String.format("%02X", (Integer.valueOf(lastByte, 16) - 1) & 0xff);
            sliceAddress = address + slice_address;
            sliceDfuAddress = getAddress();
        }

        // Only CONNECTED or CONNECTED_DFU devices can be updated. A second call while sliceDFU is
        // set is refused, so two updates never share one SliceDFU.
        if (mDeviceState != DeviceState.CONNECTED &&  mDeviceState != DeviceState.CONNECTED_DFU) {
            if (errorCallback != null) {
                errorCallback.call(new DFUError("Device not connected"));
            }
            return sliceDfuAddress;
        } else if (sliceDFU != null) {
            if (errorCallback != null) {
                errorCallback.call(new DFUError("DFU already in progress"));
            }
            return sliceDfuAddress;
        }

        // Unpacks the package and parses its manifest. If parsing throws, the half-built SliceDFU
        // is dropped so that isDfuInProgress goes back to false.
        sliceDFU = new SliceDFU(mContext, dfuPath, currentVersion, sliceAddress, sliceDfuAddress);
        sliceDFU.unzip();
        try {
            sliceDFU.parseManifest();
        } catch (Exception e) {
            Timber.e("Could not parse manifest: " +  Log.getStackTraceString(e));
            sliceDFU = null;
            if (errorCallback != null) {
                errorCallback.call(new DFUError("Manifest not found or not parseable"));
            }
            return sliceDfuAddress;
        }

        // initDFU must run before shouldNotPerformDFU. The version check runs on the prepared
        // SliceDFU, which was built with currentVersion.
        sliceDFU.initDFU();

        // check for same or smaller version
        if (sliceDFU.shouldNotPerformDFU()) {
            if (errorCallback != null) {
                errorCallback.call(new DFUError("Version in package not newer than the one on device"));
            }
            sliceDFU = null;
            return sliceDfuAddress;
        }

        // Stored only after every check passes. A refused call therefore reports only through its
        // own errorCallback and leaves any earlier listeners in place.
        mOnDFUStatusListener = onDFUStatusListener;
        mOnDFUErrorListener = errorCallback;
        mOnDFUProgressListener = onDFUProgressListener;

        startDFU();
        return sliceDfuAddress;
    }

    /**
     * Chooses how to start depending on the device's current mode. An application-mode device is
     * told to reboot into DFU mode, and the service is started later from the reconnect path. A
     * device already in DFU mode gets the service directly.
     */
    private void startDFU(){
        BluetoothGattService buttonLessService = mBluetoothGatt.getService(BUTTONLESS_DFU);
        if (buttonLessService != null){
            subscribeCharacteristic(dfuButtonlessControlCharacteristic, null);
            // Subscribes before writing, so the device's response on the control characteristic
            // can be delivered. mSecureDFUDisconnect is set after the write is queued, for the
            // base class's disconnect handling.
            writeCharacteristic(new byte[]{0x01}, dfuButtonlessControlCharacteristic);
            mSecureDFUDisconnect = true;
        } else {
            // start DfuService directly
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDfuService();
                }
            }, 2*100);

        }
    }

    /**
     * One listener serves every file of a multi-file update. Its callbacks move progress forward,
     * queue reconnects and count retries, all through sliceDFU.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Timber.v("onDeviceConnecting: " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Timber.v("onDfuProcessStarting: " + deviceAddress);
            // STARTED is reported only while progress and retries are both 0. The second file
            // (progress above 0) or a retry after an error therefore does not report it again.
            if (sliceDFU != null && sliceDFU.getProgress() == 0 && sliceDFU.getRetries() == 0) {
                if (mOnDFUStatusListener != null) {
                    mOnDFUStatusListener.call(DfuStatus.STARTED);
                }
            }
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Timber.v("onEnablingDfuMode: " + deviceAddress);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Timber.v("onFirmwareValidating: " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Timber.v("onDeviceDisconnecting: " + deviceAddress);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            // After a file completes, progress rises by 1 every second, first after 100 ms, until
            // the handler below cancels the timer at 10 s. That is about 10 ticks, filling the gap
            // left by the 0.9 and 0.8 scaling in onProgressChanged.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Timber.v("Every second....");
                    sliceDFU.incrementProgress(1);
                    if (mOnDFUProgressListener != null) {
                        mOnDFUProgressListener.call(sliceDFU.getProgress());
                    }
                }
            };
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(task, 100, 1000);
            // The Handler binds to the looper of the thread running this callback. The 10-second
            // wait gives the device time to reboot before the reconnect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.cancel();
                    timer.cancel();
                    Timber.v("onDfuCompleted: " + deviceAddress);
                    // If the bluetooth device now in use has the DFU-mode name, it is switched
                    // back to the application address kept in SliceDFU, so the reconnect targets
                    // the application.
                    if (mBluetoothDevice.getName() != null && mBluetoothDevice.getName().contains("DFU")) {
                        setBlueToothDevice(bluetoothManager.getAdapter().getRemoteDevice(sliceDFU.getSliceAddress()));
                    }
                    if (sliceDFU != null) {
                        // Marks the file done, which clears the current file. With files left, the
                        // reconnect goes to initialize, which calls startDFU for the next one.
                        sliceDFU.doneWithCurrentFile();
                        if (!sliceDFU.hasNext()) {
                            // On the last file the state is set to DISCONNECTED and the 50-second
                            // fallback is armed. Initialize removes the fallback when the
                            // reconnect succeeds.
                            setDeviceState(DeviceState.DISCONNECTED);
                            // setup a fallback here
                            dfuHandler.postDelayed(dfuTimeoutRunnable, 50000);
                        }
                    }
                    // Reconnects with the listeners the app first connected with. Initialize then
                    // decides whether to continue or finish the update.
                    connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener);
                }
            }, 10000);
        }

        // An abort ends the whole update. The state and listener are dropped and the device is
        // reconnected for normal use.
        @Override
        public void onDfuAborted(String deviceAddress) {
            if (mOnDFUStatusListener != null) {
                mOnDFUStatusListener.call(DfuStatus.ABORTED);
            }
            sliceDFU = null;
            DfuServiceListenerHelper.unregisterProgressListener(mContext.getApplicationContext(), mDfuProgressListener);
            connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Timber.v("onProgressChanged: " + deviceAddress + "Percent: " + percent + " Speed: " + speed + " avgSpeed: " +  avgSpeed + " currentPart: " + currentPart + " partsTotal: " + partsTotal);
            // A negative percent comes from the DFU library as a status value, not progress, so
            // callers get 0.
            if (percent < 0) {
                // negative values are status signals, not progress
                if (mOnDFUProgressListener != null) {
                    mOnDFUProgressListener.call(0);
                }
            } else {

                // Single-file example: 100 percent becomes 90. The completion ticks then add about
                // 10 more.
                if (sliceDFU.getNumUploads() == 1) {
                    sliceDFU.setProgress((int) (((double) percent) * 0.9));
                } else {
                    // Multi-file scaling, worked for 2 uploads: 50 percent becomes 50/2*0.8 = 20,
                    // and 100 percent becomes 40.
                    sliceDFU.setProgress((int) (percent / sliceDFU.getNumUploads() * .8));
                    // On the last part of the last file, 50 is added. With 2 uploads at 100
                    // percent the result is 40 + 50 = 90, leaving room for the completion ticks.
                    if (!sliceDFU.hasNext() && currentPart == partsTotal) {
                        sliceDFU.setProgress((int) (percent / sliceDFU.getNumUploads() * 0.8) + 50);
                    }

                }

                if (mOnDFUProgressListener != null) {
                    mOnDFUProgressListener.call(sliceDFU.getProgress());
                }
            }
        }

        // Each error reconnects. Because the current file was not marked done, initialize sees it
        // still set and calls startDFU again, which retries the same file.
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Timber.v("Error during DFU, Address %s , Error: [%d][%d] Msg: %s", deviceAddress, error, errorType, message);
            if (sliceDFU != null) {
                // Gives up once the returned retry count is above 2. Counts 0, 1 and 2 lead to
                // retries, so the fourth error reports DFU ERROR and ends the update.
                if (sliceDFU.getAndIncrementRetries() > 2) {
                    if (mOnDFUErrorListener != null) {
                        mOnDFUErrorListener.call(new DFUError("DFU ERROR"));
                    }
                    sliceDFU = null;
                    DfuServiceListenerHelper.unregisterProgressListener(mContext.getApplicationContext(), mDfuProgressListener);
                    connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener);
                    return;
                }
            }
            // Retry path. sliceDFU stays set, so the reconnect resumes the update.
            connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener);
        }
    };


    /**
     * Holds empty strings until initialize has read the device information, and again after a
     * failed read.
     */
    public SliceVersion getCurrentVersion() {
        return currentVersion;
    }

    /**
     * The package-private lambda helpers take a raw OnErrorListener and call Config directly. They
     * assume config is not null, which the public wrappers make sure of through
     * safeConfigOperation.
     */
    void lambdaSetAge(@NonNull Integer age, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setAge(age, callback, errorCallback);
    }

    /**
     * Each public setter and reader has the same shape: the call is passed as a Runnable to
     * safeConfigOperation. Before initialize, the caller gets ConfigError("Invalid state") instead
     * of a write.
     */
    public void setAge(@NonNull final Integer age, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetAge(age, callback, errorCallback));
    }

    /**
     * Reads pass a SliceConfigControlCharacteristic key together with a listener whose value type
     * must match that key. For example, AGE goes with an int listener and GENDER with a gender
     * listener.
     */
    void lambdaReadAge(@NonNull OnIntDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.AGE, callback, errorCallback);
    }

    public void readAge(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadAge(callback, errorCallback));
    }

    void lambdaSetWeight(@NonNull Integer weight, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setWeight(weight, callback, errorCallback);
    }

    public void setWeight(@NonNull final Integer weight, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetWeight(weight, callback, errorCallback));
    }

    void lambdaReadWeight(@NonNull OnIntDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.WEIGHT, callback, errorCallback);
    }

    public void readWeight(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadWeight(callback, errorCallback));
    }

    void lambdaSetHeight(@NonNull Integer height, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setHeight(height, callback, errorCallback);
    }

    public void setHeight(@NonNull final Integer height, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHeight(height, callback, errorCallback));
    }

    void lambdaReadHeight(@NonNull OnIntDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.HEIGHT, callback, errorCallback);
    }

    public void readHeight(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadHeight(callback, errorCallback));
    }

    void lambdaSetGender(@NonNull Gender gender, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setGender(gender, callback, errorCallback);
    }

    public void setGender(@NonNull final Gender gender, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetGender(gender, callback, errorCallback));
    }

    void lambdaReadGender(@NonNull OnGenderDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.GENDER, callback, errorCallback);
    }

    public void readGender(@NonNull final OnGenderDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadGender(callback, errorCallback));
    }

    void lambdaSetHrMax(@NonNull Integer hrMax, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setHrMax(hrMax, callback, errorCallback);
    }

    public void setHrMax(@NonNull final Integer hrMax, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHrMax(hrMax, callback, errorCallback));
    }

    /**
     * Same guard as the other readers, but the Config call is written inline instead of going
     * through a lambda helper.
     */
    public void readHrMax(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> config.readConfig(SliceConfigControlCharacteristic.HR_MAX, callback, errorCallback));
    }

    void lambdaSetHrRest(@NonNull Integer hrRest, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setHrRest(hrRest, callback, errorCallback);
    }

    public void setHrRest(@NonNull final Integer hrRest, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHrRest(hrRest, callback, errorCallback));
    }

    void lambdaReadHrRest(@NonNull OnIntDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.HR_REST, callback, errorCallback);
    }

    public void readHrRest(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadHrRest(callback, errorCallback));
    }

    void lambdaSetWearingHand(@NonNull WearingHand wearingHand, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setWearingHand(wearingHand, callback, errorCallback);
    }


    public void setWearingHand(@NonNull final WearingHand wearingHand, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetWearingHand(wearingHand, callback, errorCallback));
    }

    void lambdaReadWearingHand(@NonNull OnWearingHandDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.WEARING_HAND, callback, errorCallback);
    }

    public void readWearingHand(@NonNull final OnWearingHandDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadWearingHand(callback, errorCallback));
    }

    void lambdaSetDisplayTimeout(@NonNull Integer timeout, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setDisplayTimeout(timeout, callback, errorCallback);
    }

    public void setDisplayTimeout(@NonNull final Integer timeout, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDisplayTimeout(timeout, callback, errorCallback));
    }

    void lambdaReadDisplayTimeout(@NonNull OnIntDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.DISPLAY_TIMEOUT, callback, errorCallback);
    }

    public void readDisplayTimeout(@NonNull final OnIntDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadDisplayTimeout(callback, errorCallback));
    }

    void lambdaSetVibratorEnabled(@NonNull Boolean enabled, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setVibratorEnabled(enabled, callback, errorCallback);
    }

    public void setVibratorEnabled(@NonNull final Boolean enabled, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetVibratorEnabled(enabled, callback, errorCallback));
    }

    void lambdaReadVibratorEnabled(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.VIBRATOR_ENABLED, callback, errorCallback);
    }

    public void readVibratorEnabled(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadVibratorEnabled(callback, errorCallback));
    }

    void lambdaSetAntEnabled(@NonNull Boolean enabled, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setAntEnabled(enabled, callback, errorCallback);
    }

    public void setAntEnabled(@NonNull final Boolean enabled, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetAntEnabled(enabled, callback, errorCallback));
    }

    void lambdaReadAntEnabled(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.ANT_ENABLED, callback, errorCallback);
    }

    public void readAntEnabled(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadAntEnabled(callback, errorCallback));
    }

    void lambdaSetAppIsInForeground(@NonNull Boolean foreground, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setAppIsInForeground(foreground, callback, errorCallback);
    }

    public void setAppIsInForeground(@NonNull final Boolean enabled, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetAppIsInForeground(enabled, callback, errorCallback));
    }

    void lambdaReadAppIsInForeground(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.APP_IN_FOREGROUND, callback, errorCallback);
    }

    public void readAppIsInForeground(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadAppIsInForeground(callback, errorCallback));
    }

    void lambdaSetDailyCadence(@NonNull DailyCadence dailyCadence, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setDailyCadence(dailyCadence, callback, errorCallback);
    }

    public void setDailyCadence(@NonNull final DailyCadence dailyCadence, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDailyCadence(dailyCadence, callback, errorCallback));
    }

    void lambdaReadDailyCadence(@NonNull OnDailyCadenceDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.DAILY_CADENCE, callback, errorCallback);
    }

    public void readDailyCadence(@NonNull final OnDailyCadenceDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadDailyCadence(callback, errorCallback));
    }

    void lambdaSetHrSamplingModeAuto(@NonNull Boolean auto, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setHrSamplingModeAuto(auto, callback, errorCallback);
    }

    public void setHrSamplingModeAuto(@NonNull final Boolean enabled, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHrSamplingModeAuto(enabled, callback, errorCallback));
    }

    void lambdaReadHrSamplingModeAuto(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.HR_SAMPLING_MODE_AUTO, callback, errorCallback);
    }

    public void readHrSamplingModeAuto(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadHrSamplingModeAuto(callback, errorCallback));
    }

    void lambdaSetRaiseToWake(@NonNull Boolean enable, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setRaiseToWake(enable, callback, errorCallback);
    }

    public void setRaiseToWake(@NonNull final Boolean enable, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetRaiseToWake(enable, callback, errorCallback));
    }

    /**
     * The raise-to-wake reader uses the WRIST_ACTION_ENABLED key. Keep this pairing if either side
     * is renamed.
     */
    void lambdaReadRaiseToWake(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.WRIST_ACTION_ENABLED, callback, errorCallback);
    }

    public void readRaiseToWake(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadRaiseToWake(callback, errorCallback));
    }

    void lambdaSet12hClock(@NonNull Boolean enable, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.set12hClock(enable, callback, errorCallback);
    }

    public void set12hClock(@NonNull final Boolean enable, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSet12hClock(enable, callback, errorCallback));
    }

    void lambdaRead12hClock(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.CLOCK_12HOURS, callback, errorCallback);
    }

    public void read12hClock(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaRead12hClock(callback, errorCallback));
    }

    void lambdaSetHrvEnabled(@NonNull Boolean enable, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setHrvEnabled(enable, callback, errorCallback);
    }

    public void setHrvEnabled(@NonNull final Boolean enable, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHrvEnabled(enable, callback, errorCallback));
    }

    void lambdaReadHrvEnabled(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.HRV_MODE, callback, errorCallback);
    }

    public void readHrvEnabled(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadHrvEnabled(callback, errorCallback));
    }

    void lambdaSetStreamBatteryEnabled(@NonNull Boolean enable, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        // Maps to Config.setBatteryStream. The matching reader uses the STREAM_BATTERY key.
        config.setBatteryStream(enable, callback, errorCallback);
    }

    public void setStreamBatteryEnabled(@NonNull final Boolean enable, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetStreamBatteryEnabled(enable, callback, errorCallback));
    }

    void lambdaReadStreamBatteryEnabled(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.STREAM_BATTERY, callback, errorCallback);
    }

    public void readStreamBatteryEnabled(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadStreamBatteryEnabled(callback, errorCallback));
    }

    void lambdaSetImperialUnits(@NonNull Boolean enable, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setImperialUnits(enable, callback, errorCallback);
    }

    public void setImperialUnits(@NonNull final Boolean enable, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetImperialUnits(enable, callback, errorCallback));
    }

    void lambdaReadIsImperialUnitsEnabled(@NonNull OnBooleanDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.IMPERIAL_UNITS, callback, errorCallback);
    }

    public void readIsImperialUnitsEnabled(@NonNull final OnBooleanDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadIsImperialUnitsEnabled(callback, errorCallback));
    }

    void lambdaSetDisplayScreens(@NonNull DisplayScreens displayScreens, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setDisplayScreens(displayScreens, callback, errorCallback);
    }

    public void setDisplayScreens(@NonNull final DisplayScreens displayScreens, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDisplayScreens(displayScreens, callback, errorCallback));
    }

    void lambdaReadDisplayScreens(@NonNull OnDisplayScreenDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.DISPLAY_SCREENS, callback, errorCallback);
    }

    public void readDisplayScreens(@NonNull final OnDisplayScreenDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadDisplayScreens(callback, errorCallback));
    }

    void lambdaSetPhoneNotifCategories(@NonNull NotificationCategories notificationCategories, @Nullable OnSuccessListener callback, @Nullable OnErrorListener errorCallback) {
        config.setPhoneNotifCategories(notificationCategories, callback, errorCallback);
    }

    public void setPhoneNotifCategories(@NonNull final NotificationCategories notificationCategories, @Nullable final OnSuccessListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetPhoneNotifCategories(notificationCategories, callback, errorCallback));
    }

    void lambdaReadPhoneNotifCategories(@NonNull OnNotificationCategoriesDataListener callback, @Nullable OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.PHONE_NOTIF_CATEGORIES, callback, errorCallback);
    }

    public void readPhoneNotifCategories(@NonNull final OnNotificationCategoriesDataListener callback, @Nullable final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadPhoneNotifCategories(callback, errorCallback));
    }

    void lambdaSetDisplayBrightness(@NonNull Integer brightness, final OnSuccessListener callback, final OnErrorListener errorCallback) {
        config.setDisplayBrightness(brightness, callback, errorCallback);
    }

    public void setDisplayBrightness(@NonNull final Integer brightness, final OnSuccessListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDisplayBrightness(brightness, callback, errorCallback));
    }

    void lambdaReadDisplayBrightness(@NonNull OnIntDataListener callback, final OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.DISPLAY_BRIGHTNESS, callback, errorCallback);
    }

    public void readDisplayBrightness(@NonNull final OnIntDataListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadDisplayBrightness(callback, errorCallback));
    }

    void lambdaSetHRVSamplingPeriod(@NonNull Integer durationInSeconds, final OnSuccessListener callback, final OnErrorListener errorCallback) {
        config.setHRVSamplingPeriod(durationInSeconds, callback, errorCallback);
    }

    public void setHRVSamplingPeriod(@NonNull final Integer durationInSeconds, final OnSuccessListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetHRVSamplingPeriod(durationInSeconds, callback, errorCallback));
    }

    /**
     * Always writes 0 as the training level. There is no parameter.
     */
    void lambdaSetDefaultTrainingLevel(final OnSuccessListener callback, final OnErrorListener errorCallback) {
        config.setTrainingLevel(0, callback, errorCallback);
    }

    public void setDefaultTrainingLevel(final OnSuccessListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDefaultTrainingLevel(callback, errorCallback));
    }

    /**
     * Always writes 0 as the skin colour. There is no parameter.
     */
    void lambdaSetDefaultSkinColor(final OnSuccessListener callback, final OnErrorListener errorCallback) {
        config.setSkinColor(0, callback, errorCallback);
    }

    public void setDefaultSkinColor(final OnSuccessListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetDefaultSkinColor(callback, errorCallback));
    }

    /**
     * Reads through the PAI_GET key. The generic listener gets whatever value Config decodes for
     * that key, which the public method types as PAI.
     */
    void lambdaReadPAI(@NonNull OnConfigDataListener onDataListener, final OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.PAI_GET, onDataListener, errorCallback);
    }

    public void readPAI(@NonNull final OnConfigDataListener<PAI> onDataListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadPAI(onDataListener, errorCallback));
    }

    /**
     * The raw List parameter lets the typed List<Float> from setActivityScores pass through to
     * Config unchanged.
     */
    void lambdaSetActivityScores(@NonNull List activityScores, final OnSuccessListener callback, final OnErrorListener errorCallback) {
        config.setActivityScores(activityScores, callback, errorCallback);
    }

    public void setActivityScores(@NonNull List<Float> activityScores, final OnSuccessListener callback, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetActivityScores(activityScores, callback, errorCallback));
    }

    /**
     * The alarm helpers hand the listeners straight to Config's alarm calls. Add and update report
     * the resulting Alarm, while remove and enable only report success.
     */
    void lambdaListAlarms(OnConfigDataListener onAlarmDataListener, final OnErrorListener errorCallback) {
        config.listAlarms(onAlarmDataListener, errorCallback);
    }

    public void listAlarms(OnConfigDataListener<ArrayList<Alarm>>  onAlarmDataListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaListAlarms(onAlarmDataListener, errorCallback));
    }

    public void addAlarm(Alarm alarm, final OnConfigDataListener<Alarm> onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaAddAlarm(alarm, onSuccessListener, errorCallback));
    }

    void lambdaAddAlarm(Alarm alarm, OnConfigDataListener onSuccessListener, OnErrorListener errorCallback) {
        config.addAlarm(alarm, onSuccessListener, errorCallback);
    }

    void lambdaUpdateAlarm(Alarm alarm, OnConfigDataListener onSuccessListener, OnErrorListener errorCallback) {
        config.updateAlarm(alarm, onSuccessListener, errorCallback);
    }


    public void updateAlarm(Alarm alarm, final OnConfigDataListener<Alarm> onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaUpdateAlarm(alarm, onSuccessListener, errorCallback));
    }

    /**
     * Alarms are removed and enabled by their Byte id, the same id carried by the Alarm objects
     * that listAlarms returns.
     */
    void lambdaRemoveAlarm(Byte alarmId, OnSuccessListener onSuccessListener, OnErrorListener errorCallback) {
        config.removeAlarm(alarmId, onSuccessListener, errorCallback);
    }

    public void removeAlarm(Byte alarmId, final OnSuccessListener onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaRemoveAlarm(alarmId, onSuccessListener, errorCallback));
    }

    public void enableAlarm(Byte alarmId, Boolean enabled, final OnSuccessListener onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaEnableAlarm(alarmId, enabled, onSuccessListener, errorCallback));
    }

    void lambdaEnableAlarm(Byte alarmId, Boolean enabled, OnSuccessListener onSuccessListener, OnErrorListener errorCallback) {
        config.enableAlarm(alarmId, enabled, onSuccessListener, errorCallback);
    }

    /**
     * The timestamp reaches Config.setCurrentTime as given. Any unit or time-base conversion is
     * left to Config.
     */
    void lambdaSetCurrentTime(Long timestamp, OnSuccessListener onSuccessListener, OnErrorListener errorCallback) {
        config.setCurrentTime(timestamp, onSuccessListener, errorCallback);
    }


    public void setCurrentTime(Long timestamp, final OnSuccessListener onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaSetCurrentTime(timestamp, onSuccessListener, errorCallback));
    }

    void lambdaReadCurrentTime(OnLongDataListener onSuccessListener, OnErrorListener errorCallback) {
        config.readConfig(SliceConfigControlCharacteristic.CURRENT_TIME, onSuccessListener, errorCallback);
    }

    public void readCurrentTime(OnLongDataListener onSuccessListener, final OnErrorListener<ConfigError> errorCallback) {
        safeConfigOperation(errorCallback, () -> lambdaReadCurrentTime(onSuccessListener, errorCallback));
    }


    /**
     * Compares strictly. A server version equal to the device's gives false.
     */
    public boolean shouldPerformDFU(@NonNull SliceVersion versionFromServer) {
        return versionFromServer.isGreaterThan(currentVersion);
    }

    /**
     * The guard covers only a null config. Without an errorCallback the call is skipped silently.
     * The debug and reset-log methods further down skip this guard and need initialize to have
     * run.
     */
    private void safeConfigOperation(@Nullable OnErrorListener<ConfigError> errorCallback, @NonNull Runnable configFunction) {
        if (config == null) {
            if (errorCallback != null) {
                errorCallback.call(new ConfigError("Invalid state"));
            }
        } else {
            configFunction.run();
        }
    }

    /**
     * Runs on every connect, including each reconnect during DFU. It resets config and the
     * connection-attempt count before choosing between bonding, finishing DFU, DFU-mode init and
     * normal init.
     */
    @Override
    protected void initialize() {

        setDeviceState(DeviceState.PREPARING_DEVICE);

        // A new Config per connection means settings calls made before this point fail in
        // safeConfigOperation rather than using a stale instance.
        config = new Config(this);
        mConnectionAttempts = 0;
        // check if the device has bond.. otherwise have to do the whole shebang.
        if ((mBluetoothDevice.getName() == null || !mBluetoothDevice.getName().contains("DFU")) && mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            // cancel the timeout and start bonding
            stopInitTimeout();
            // Unbonded devices in application mode are only asked to bond. The init timeout is
            // stopped first so bonding is not cut short, and nothing is read or subscribed on this
            // call.
            mBluetoothDevice.createBond();
        } else {

            Timber.v("OnConnected: Preparing device");

            // During a multi-file DFU every reconnect lands here. If files remain or the current
            // file did not finish, that part starts at once and the info reads and subscriptions
            // are skipped. Otherwise this
            // connect finishes the run: COMPLETED is reported, the 50-second fallback is removed,
            // and sliceDFU is cleared so normal init proceeds.
            if (sliceDFU != null) {
                if (sliceDFU.hasNext() || !sliceDFU.getCurrentFile().isEmpty()) {
                    // we are still on an interim, so skip to the next part of DFU
                    Timber.v("Connected, but still DFU task in queue. Disconnect and start DFU Service.");
                    startDFU();
                    return;
                } else {
                    // we are done with the DFU process
                    if (mOnDFUStatusListener != null) {
                        mOnDFUStatusListener.call(DfuStatus.COMPLETED);
                    }
                    Timber.v("Removing DFU timeout task");
                    dfuHandler.removeCallbacks(dfuTimeoutRunnable);
                    sliceDFU = null;
                    DfuServiceListenerHelper.unregisterProgressListener(mContext.getApplicationContext(), mDfuProgressListener);
                }
            }

            // Each wrap call below queues its read as soon as it runs, before any branch is
            // chosen. All eight reads, the three revision reads included, are therefore issued
            // even in DFU mode.
            DeferredManager manager = new DefaultDeferredManager();


            Promise softwareRevisionPromise = wrapReadString(SoftwareRevisionCharacteristic.class);
            Promise hardwareRevisionPromise = wrapReadString(HardwareRevisionCharacteristic.class);
            Promise firmwareRevisionPromise = wrapReadString(FirmwareRevisionCharacteristic.class);
            Promise serialNumberPromise = wrapReadString(SerialNumberCharacteristic.class);
            Promise modelNumberPromise = wrapReadString(ModelNumberCharacteristic.class);
            Promise syncRevisionPromise = wrappedReadInt(SliceSyncRevisionCharacteristic.class);
            Promise streamRevisionPromise = wrappedReadInt(SliceStreamRevisionCharacteristic.class);
            Promise configRevisionPromise = wrappedReadInt(SliceConfigRevisionCharacteristic.class);

            // Result indexes follow the argument order of the when calls: 0 software, 1 hardware,
            // 2 firmware, 3 serial, 4 model, then 5 sync, 6 stream and 7 config revision.
            final DoneCallback<MultipleResults> multipleResultsDoneCallback = new DoneCallback<MultipleResults>() {
                @Override
                public void onDone(MultipleResults result) {

                    // Read errors resolve to an empty string inside wrapReadString, so a missing
                    // field shows up here as an empty string, not as a failure.
                    softwareVersion = String.valueOf(result.get(0).getResult());
                    hardwareVersion = String.valueOf(result.get(1).getResult());
                    firmwareVersion = String.valueOf(result.get(2).getResult());
                    serialNumber = String.valueOf(result.get(3).getResult());
                    model = String.valueOf(result.get(4).getResult());
                    // revisions are only read when not in DFU mode
                    if (result.size() > 5) {
                        // Only the normal branch passes eight promises. In the DFU branch only
                        // five results exist, and the revision fields keep their earlier values.
                        syncRevision = (int) result.get(5).getResult();
                        streamRevision = (int) result.get(6).getResult();
                        configRevision = (int) result.get(7).getResult();
                    }
                    Timber.v("Init success: SyncRev: %s StreamRev: %s ConfigRev: %s",syncRevision, streamRevision, configRevision);

                    // SliceVersion takes firmware, hardware, software and model in that order,
                    // which differs from the read order above.
                    currentVersion = new SliceVersion(firmwareVersion, hardwareVersion, softwareVersion, model);

                }
            };
            // Logs the rejection and resets currentVersion to empty strings, so DFU version checks
            // do not compare against a half-read version.
            final FailCallback<OneReject> failCallback = new FailCallback<OneReject>() {
                @Override
                public void onFail(OneReject result) {
                    GeneralError error = (GeneralError) result.getReject();
                    Timber.e("Failed: %s", error.getError());
                    currentVersion = new SliceVersion("", "", "", "");
                }
            };


            // A device named with DFU is in DFU mode. Only device information is gathered and no
            // characteristics are subscribed.
            if (mBluetoothDevice.getName() != null && mBluetoothDevice.getName().contains("DFU")) {
                manager.when(softwareRevisionPromise, hardwareRevisionPromise, firmwareRevisionPromise, serialNumberPromise, modelNumberPromise)
                        .done(multipleResultsDoneCallback)
                        .fail(failCallback)
                        .always(new AlwaysCallback<MultipleResults, OneReject>() {
                            @Override
                            public void onAlways(Promise.State state, MultipleResults resolved, OneReject rejected) {
                                // Runs whether the reads succeed or fail, so a DFU-mode device is
                                // always reported as CONNECTED_DFU once the reads settle.
                                setDeviceState(DeviceState.CONNECTED_DFU);
                                stopInitTimeout();
                                if (mOnConnectedListener != null) {
                                    mOnConnectedListener.call();
                                }
                            }
                        });
            } else {

                // Stale subscriptions from a previous connection are dropped before the three new
                // ones are registered.
                clearSubscriptions();

                // The sync control, sync data and config control subscriptions decide whether init
                // succeeds.
                Promise syncControlPromise = wrapSubscribe(sliceSync.getSyncControlCharacteristic());
                Promise syncDataPromise = wrapSubscribe(sliceSync.getSyncDataCharacteristic());
                Promise configControlPromise = wrapSubscribe(config.getConfigControlCharacteristic());

                // Resolved in an always callback, so the information reads can only delay the
                // combined wait below, never fail it.
                final Deferred<Void, Void, Void> deferred = new DeferredObject<>();
                manager.when(softwareRevisionPromise, hardwareRevisionPromise, firmwareRevisionPromise,
                        serialNumberPromise, modelNumberPromise, syncRevisionPromise, streamRevisionPromise, configRevisionPromise)
                    .done(multipleResultsDoneCallback).fail(failCallback)
                    .always(new AlwaysCallback<MultipleResults, OneReject>() {
                        @Override
                        public void onAlways(Promise.State state, MultipleResults resolved, OneReject rejected) {
                            deferred.resolve(null);
                        }
                    });

                // Waits for the information reads to settle and for all three subscriptions. Only
                // a rejected subscription can end in the fail branch.
                manager.when(deferred.promise(),
                        syncControlPromise, syncDataPromise, configControlPromise)
                        .done(new DoneCallback<MultipleResults>() {
                            @Override
                            public void onDone(MultipleResults result) {
                                Timber.v("INIT SUCCESS");
                                stopInitTimeout();
                                setDeviceState(DeviceState.CONNECTED);
                                if (mOnConnectedListener != null) {
                                    mOnConnectedListener.call();
                                }
                            }
                        })
                        .fail(new FailCallback<OneReject>() {
                            // Any subscription failure marks the device DISCONNECTED and calls the
                            // disconnected listener. Nothing here retries.
                            @Override
                            public void onFail(OneReject result) {
                                Timber.v("INIT FAILED");
                                stopInitTimeout();
                                setDeviceState(DeviceState.DISCONNECTED);
                                if (mOnDisconnectedListener != null) {
                                    mOnDisconnectedListener.call();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Wraps a string characteristic read in a promise that settles once and never rejects. Only
     * the five listed classes issue a read; any other class gets a promise that nothing settles.
     */
    private Promise wrapReadString(Class<?> characteristicClass) {
        Deferred<String, BaseError, Integer> reader = new DeferredObject<>();
        OnStringDataListener onStringDataListener = new OnStringDataListener() {
            @Override
            public void call(String data) {
                // The pending check keeps a second callback from resolving an already settled
                // Deferred.
                if (reader.state() == Promise.State.PENDING) {
                    reader.resolve(data);
                }
            }
        };
        OnErrorListener<BaseError> onErrorListener = new OnErrorListener<BaseError>() {
            @Override
            public void call(BaseError baseError) {
                if (reader.state() == Promise.State.PENDING) {
                    // A read error resolves with an empty string instead of rejecting, so one
                    // unreadable field does not fail the whole when group.
                    reader.resolve("");
                }
            }
        };
        if (characteristicClass == FirmwareRevisionCharacteristic.class) {
            readCharacteristic(new FirmwareRevisionCharacteristic(onStringDataListener, onErrorListener));
        } else if (characteristicClass == SoftwareRevisionCharacteristic.class) {
            readCharacteristic(new SoftwareRevisionCharacteristic(onStringDataListener, onErrorListener));
        } else if (characteristicClass == HardwareRevisionCharacteristic.class) {
            readCharacteristic(new HardwareRevisionCharacteristic(onStringDataListener, onErrorListener));
        } else if (characteristicClass == SerialNumberCharacteristic.class) {
            readCharacteristic(new SerialNumberCharacteristic(onStringDataListener, onErrorListener));
        } else if (characteristicClass == ModelNumberCharacteristic.class) {
            readCharacteristic(new ModelNumberCharacteristic(onStringDataListener, onErrorListener));
        }
        return reader.promise();
    }

    /**
     * Integer version of wrapReadString for the three revision characteristics. A read error
     * resolves with 0.
     */
    private Promise wrappedReadInt(Class<?> characteristicClass) {
        Deferred<Integer, BaseError, Integer> reader = new DeferredObject<>();
        OnIntDataListener onIntDataListener = new OnIntDataListener() {
            @Override
            public void call(Integer data) {
                if (reader.state() == Promise.State.PENDING) {
                    reader.resolve(data);
                }
            }
        };
        OnErrorListener<BaseError> onErrorListener = new OnErrorListener<BaseError>() {
            @Override
            public void call(BaseError baseError) {
                // 0 stands in for a revision that could not be read, so the group in initialize
                // still completes.
                reader.resolve(0);
            }
        };
        if (characteristicClass == SliceSyncRevisionCharacteristic.class) {
            readCharacteristic(new SliceSyncRevisionCharacteristic(onIntDataListener, onErrorListener));
        } else if (characteristicClass == SliceStreamRevisionCharacteristic.class) {
            readCharacteristic(new SliceStreamRevisionCharacteristic(onIntDataListener, onErrorListener));
        } else if (characteristicClass == SliceConfigRevisionCharacteristic.class) {
            readCharacteristic(new SliceConfigRevisionCharacteristic(onIntDataListener, onErrorListener));
        }
        return reader.promise();
    }

    /**
     * Builds a promise for one subscription. It resolves only when initQueue reports success for
     * the characteristic's UUID, and rejects when either enabling fails or initQueue reports an
     * error.
     */
    private Promise wrapSubscribe(CharacteristicInterface characteristicInterface) {
        Deferred<Void, BaseError, Void> resolver = new DeferredObject<>();

        OnErrorListener<BaseError> onSubscribeEnableFailed = new OnErrorListener<BaseError>() {
            @Override
            public void call(BaseError baseError) {
                resolver.reject(baseError);
            }
        };

        // The listener is registered under the characteristic UUID before the subscribe call, so a
        // quick confirmation cannot arrive before it is in place.
        initQueue.put(characteristicInterface.getUUID(), new OnInitListener() {
            @Override
            public void onSuccess() {
                if (resolver.state() == Promise.State.PENDING) {
                    resolver.resolve(null);
                }
            }

            @Override
            public void onError(BaseError error) {
                resolver.reject(error);
            }
        });

        // The enable-failure callback rejects directly, so a failed notification setup ends init
        // without waiting for initQueue.
        subscribeCharacteristic(characteristicInterface, onSubscribeEnableFailed);
        return resolver.promise();
    }

    /**
     * Matches any HrDevice with an equal address string. Two devices with null addresses count as
     * equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof HrDevice) {
            HrDevice hrDevice = (HrDevice) object;
            if (this.getAddress() == null) {
                if (hrDevice.getAddress() == null) {
                    result = true;
                }
            } else {
                result = this.getAddress().equals(hrDevice.getAddress());
            }
        }
        return result;
    }

    /**
     * Delegates to the BluetoothDevice, so mBluetoothDevice must be set before this object is
     * hashed.
     */
    @Override
    public int hashCode() {
        return mBluetoothDevice.hashCode();
    }

    /**
     * Debug generator. The ISO-8601 string is turned into epoch seconds, then into device time by
     * TimeUtils. A malformed string throws ParseException before anything is written.
     */
    public void generateCadence (String ISO8601, Integer steps, Integer distance, Integer calories) throws ParseException {

        Integer time = TimeUtils.ISO8601ToEpochSeconds(ISO8601);
        time = TimeUtils.fromUTCtoSliceTime(time.longValue()).intValue();
        // 14 bytes: 2-byte header, two single bytes, a 4-byte time and three 2-byte values.
        // Little-endian order means 0xFE01 goes out as 01 FE.
        ByteBuffer bb = ByteBuffer.allocate(14);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0x00);
        bb.putInt(time);	// time
        // Calories come first, then steps, then distance, which is not the parameter order.
        // shortValue keeps the low 16 bits, so 70000 steps becomes 70000 - 65536 = 4464.
        bb.putShort(calories.shortValue()); // Calories
        bb.putShort(steps.shortValue());	 // steps
        bb.putShort(distance.shortValue());  // distance
        // Written through config directly with null callbacks. Nothing is reported back, and
        // config must already exist.
        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }

    /**
     * Sends start and stop times, both converted to device time. The fourth byte here is 0x02.
     */
    public void generateWorkout (String StartISO8601, String StopISO8601) throws ParseException {

        Integer startTime = TimeUtils.ISO8601ToEpochSeconds(StartISO8601);
        Integer stopTime = TimeUtils.ISO8601ToEpochSeconds(StopISO8601);

        startTime = TimeUtils.fromUTCtoSliceTime(startTime.longValue()).intValue();
        stopTime  = TimeUtils.fromUTCtoSliceTime(stopTime.longValue()).intValue();

        // 12 bytes: 2-byte header, two single bytes, then two 4-byte times. Start is not checked
        // to come before stop.
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0x02);
        bb.putInt(startTime );
        bb.putInt(stopTime);
        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }

    /**
     * Sends a sleep start time, its length in minutes and one resting-rate byte. The fourth byte
     * here is 0x01.
     */
    public void generateSleep (String startISO8601, Integer durationInMinutes, Integer rhr) throws ParseException {

        Integer startTime = TimeUtils.ISO8601ToEpochSeconds(startISO8601);
        startTime = TimeUtils.fromUTCtoSliceTime(startTime.longValue()).intValue();

        ByteBuffer bb = ByteBuffer.allocate(11);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0x01);
        bb.putInt(startTime);
        bb.putShort(durationInMinutes.shortValue());
        // byteValue keeps the low 8 bits, so a rate of 200 is stored as -56 in Java but goes out
        // as 0xC8.
        bb.put(rhr.byteValue());
        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }

    /**
     * Sends a start time, a 16-bit sample rate, a sample count and one sample value. The fourth
     * byte here is 0xFE, and the time is converted to device time.
     */
    public void generateHeartRates (String ISO8601, Integer sampleRate, Integer numberOfSamples, Integer sampleValue) throws ParseException {

        Timber.v("Times: " + ISO8601);
        Integer time = TimeUtils.ISO8601ToEpochSeconds(ISO8601);
        Timber.v("Times: " + time);
        time = TimeUtils.fromUTCtoSliceTime(time.longValue()).intValue();
        Timber.v("Times: " + time);

        // 12 bytes: 4 header bytes, 4 time bytes, 2 rate bytes, then one count byte and one value
        // byte. Counts above 255 keep only their low 8 bits.
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0xFE);
        bb.putInt(time); // startTime
        bb.putShort(sampleRate.shortValue()); // sampleRate
        bb.put(numberOfSamples.byteValue());   // numberOfSamples
        bb.put(sampleValue.byteValue());    // sampleValue

        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }

    /**
     * Unlike the generators above, the start time is sent as parsed epoch seconds with no
     * device-time conversion. The sample rate is a single byte here.
     */
    public void generateHeartRatesSawTooth(String ISO8601, Integer sampleRate, Integer numberOfSamples) throws ParseException {

        Integer time = TimeUtils.ISO8601ToEpochSeconds(ISO8601);

        // 11 bytes: 4 header bytes, a 4-byte time, then one rate byte and one count byte. The
        // fourth byte here is 0xFC.
        ByteBuffer bb = ByteBuffer.allocate(11);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0xFC);
        bb.putInt(time); // startTime
        bb.put(sampleRate.byteValue()); // sampleRate
        bb.put(numberOfSamples.byteValue());   // numberOfSamples
        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }


    /**
     * 13 bytes: 4 header bytes, a 4-byte time, a 2-byte sample rate, then one byte each for count,
     * offset and amplitude. The fourth byte here is 0xFD, and the time is not converted.
     */
    public void generateHeartRatesSine (String ISO8601, Integer sampleRate, Integer numberOfSamples, Integer offset, Integer amplitude) throws ParseException {

        Integer time = TimeUtils.ISO8601ToEpochSeconds(ISO8601);

        ByteBuffer bb = ByteBuffer.allocate(13);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 0xFE01);
        bb.put((byte) 0x00);
        bb.put((byte) 0xFD);
        bb.putInt(time); // startTime
        bb.putShort(sampleRate.shortValue()); // sampleRate
        bb.put(numberOfSamples.byteValue());   // numberOfSamples
        bb.put(offset.byteValue());
        bb.put(amplitude.byteValue());

        config.writeConfig(SliceConfigControlCharacteristic.DEBUG, bb.array(), null, null);
    }

    /**
     * Read current Operation Mode
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void getOperationMode(@NonNull OnConfigDataListener<OperationModes> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // A one-byte command frame. Byte order has no effect on single bytes; the order call only
        // matches the other builders.
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 9);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Read current SCM State
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void getSCMState(@NonNull OnConfigDataListener<ScmState> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // Two-byte command frame for readDebugConfig. The reply is decoded by Config into the
        // listener's ScmState type.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 4);
        bb.put((byte) 0xFF);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Read free stack
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void getUnusedStack(@NonNull OnConfigDataListener<Long> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 2);
        bb.put((byte) 0xFF);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * ResetLog
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void readResetLog(@NonNull OnConfigDataListener<ResetLog> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {


        // Adapts Config's list of reset entries into one ResetLog. It adds the serial number and
        // currentVersion from the last initialize, so both are empty or stale if init has not
        // completed.
        OnConfigDataListener<ArrayList<ResetEntry>> entries = new OnConfigDataListener<ArrayList<ResetEntry>>() {
            @Override
            public void call(ArrayList<ResetEntry>  resetEntries) {
                // A fixed literal, prefixed with android- below, names the client in the log
                // instead of being read from the app package.
                String versionName = "3.2.0";
                ResetLog resetLog = new ResetLog(serialNumber, currentVersion, resetEntries, "android-" + versionName);
                onConfigDataListener.call(resetLog);
            }
        };
        config.readResetLog(entries, onErrorListener);


    }

    /**
     * Generate Soft Reset
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void generateSoftReset(@NonNull OnConfigDataListener<String> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // Two-byte command frame sent through the debug read path. Its reply is passed to the
        // listener as a String.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 5);
        bb.put((byte) 2);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Generate User Error
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void generateError(@NonNull OnConfigDataListener<String> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {

        // 8 bytes: command, kind, a 4-byte information value and a 2-byte module id. All fields
        // are fixed, so every call sends the same frame.
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 7);
        bb.put((byte) 3);	// ERROR_USER
        // Little-endian example: 1337 is 0x0539 and goes out as 39 05 00 00. The module id 123
        // (0x7B) below goes out as 7B 00.
        bb.putInt(1337);	// information
        bb.putShort((short)123);	// moduleId
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Erase Bond
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void eraseBond(@NonNull OnConfigDataListener<String> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // Runs through readConfig with the BOND_ERASE key instead of a debug frame. The reply
        // arrives as a String.
        config.readConfig(SliceConfigControlCharacteristic.BOND_ERASE, onConfigDataListener, onErrorListener);
    }

    /**
     * Clear Reset Log
     *
     * @param onSuccessListener Callback for success
     * @param onErrorListener       Callback for failure
     */
    public void deleteResetLogs(@NonNull OnSuccessListener onSuccessListener, OnErrorListener<ConfigError> onErrorListener) {
        // Forwards to Config without the safeConfigOperation guard, so config must already exist.
        config.deleteResetLog(onSuccessListener, onErrorListener);
    }

    /**
     * Print Reset Log to UART
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void printResetLogToUart(@NonNull OnConfigDataListener<String> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // Two-byte frame with the same first byte as generateError but a different second byte.
        // The two calls differ only in that byte and in what follows it.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 7);
        bb.put((byte) 0);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);

    }

    /**
     * Send a general purpose debug command
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void generalPurposeDebug(byte cmd, @NonNull OnConfigDataListener<String> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // The caller's byte is sent unchanged as the second byte, after a fixed first byte. Any
        // meaning is defined by the device.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 13);
        bb.put(cmd);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Get time since last reset in seconds
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void getTimeSinceLastReset(@NonNull OnConfigDataListener<Long > onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // One-byte command frame. Config decodes the reply as a Long for the listener.
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 14);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

    /**
     * Get max cadence
     *
     * @param onConfigDataListener Callback for ble results
     * @param onErrorListener       Callback for failure
     */
    public void getMaxCadence(@NonNull OnConfigDataListener<DailyCadence> onConfigDataListener, OnErrorListener<ConfigError> onErrorListener) {
        // One-byte command frame. Config decodes the reply into a DailyCadence for the listener.
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 15);
        config.readDebugConfig(bb.array(), onConfigDataListener, onErrorListener);
    }

}
