/*
 * Wraps one BLE heart-rate peripheral: it opens a GATT connection, acts as its own
 * BluetoothGattCallback, and runs a DeviceState machine that escalates reconnects from initial to
 * fast to slow autoConnect attempts. After service discovery it records every characteristic by
 * UUID, reads the serial number as an initialization step, and only then reports the device as
 * connected. Reads, writes and notification toggles become GattTask objects in a single queue that
 * runs one task at a time, advanced by the GATT completion callbacks or by a 10-second timeout.
 * Concurrent reads of one characteristic share a single GATT read, and each notification fans out
 * to every subscriber registered under a token. The connectGatt, disconnect and close calls and
 * all timeouts run through one Handler, and bonding and adapter on/off events feed back into the
 * same state.
 */
package com.renvolix.devicesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.devicesdk.characteristics.BatteryLevelCharacteristic;
import com.renvolix.devicesdk.characteristics.BodySensorLocationCharacteristic;
import com.renvolix.devicesdk.characteristics.CharacteristicInterface;
import com.renvolix.devicesdk.characteristics.FirmwareRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.HardwareRevisionCharacteristic;
import com.renvolix.devicesdk.characteristics.HeartRateCharacteristic;
import com.renvolix.devicesdk.characteristics.ManufacturerNameCharacteristic;
import com.renvolix.devicesdk.characteristics.ModelNumberCharacteristic;
import com.renvolix.devicesdk.characteristics.SerialNumberCharacteristic;
import com.renvolix.devicesdk.characteristics.SoftwareRevisionCharacteristic;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.GeneralError;
import com.renvolix.devicesdk.gatt.GattResponse;
import com.renvolix.devicesdk.gatt.GattTask;
import com.renvolix.devicesdk.gatt.ReadCharacteristicTask;
import com.renvolix.devicesdk.gatt.SetNotifyCharacteristicTask;
import com.renvolix.devicesdk.gatt.WriteCharacteristicTask;
import com.renvolix.devicesdk.listeners.OnBatteryLevelListener;
import com.renvolix.devicesdk.listeners.OnBluetoothStateChangeListener;
import com.renvolix.devicesdk.listeners.OnBodySensorLocationListener;
import com.renvolix.devicesdk.listeners.OnBondingListener;
import com.renvolix.devicesdk.listeners.OnConnectedListener;
import com.renvolix.devicesdk.listeners.OnDisconnectedListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnHeartRateValueListener;
import com.renvolix.devicesdk.listeners.OnInitListener;
import com.renvolix.devicesdk.listeners.OnStringDataListener;
import com.renvolix.devicesdk.utils.BleNamesResolver;
import com.renvolix.devicesdk.utils.BleUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

/**
 * Class that is responsible for providing core functionality of HR-devices.
 * <p>
 * This class is not meant to be instantiated by the API-user.
 *
 */
public class HrDevice extends BluetoothGattCallback implements OnBondingListener, OnBluetoothStateChangeListener {

    // - Dependencies (passed from parent object/factory)
    protected Context mContext;
    /**
     * The GATT instance currently in use. It is replaced on every connect attempt, and
     * checkCorrectGattInstance drops callbacks from any other instance while this is set.
     */
    protected BluetoothGatt mBluetoothGatt;
    protected BluetoothDevice mBluetoothDevice;

    // - State

    protected boolean mIsBonded;
    /**
     * Gates queue processing (tasks run only in CONNECTED, CONNECTED_DFU or PREPARING_DEVICE) and
     * selects the reconnect branch taken on an unexpected disconnect.
     */
    protected DeviceState mDeviceState;
    /**
     * Every connectGatt, disconnect, close, discovery after bonding, and timeout runnable is
     * posted here, so all of them run on this handler's looper.
     */
    protected Handler mHandler;
    /**
     * Set by disconnect() before the link drops, so the following STATE_DISCONNECTED event is
     * treated as intentional and does not trigger a reconnect. close() resets it.
     */
    protected boolean mUserDisconnected;
    /**
     * When set, the next disconnect is routed to doDfu instead of the normal reconnect logic.
     * close() clears it again.
     */
    protected boolean mSecureDFUDisconnect;

    /**
     * Incremented by every private connect call and reset to 0 only when initialization finishes.
     * The thresholds 3 and 5 in onConnectionStateChange are compared against it.
     */
    protected volatile int mConnectionAttempts = 0;
    protected BluetoothManager bluetoothManager;
    /**
     * Listeners keyed by characteristic UUID. onDescriptorWrite reports success or failure to
     * them, but that method never removes the entries.
     */
    ConcurrentHashMap<UUID, OnInitListener> initQueue = new ConcurrentHashMap<>();

    /**
     * Filled by the serial-number read in initialize. If that read fails, the field keeps its
     * initial value.
     */
    protected String serialNumber = "";

    // - Callback-interfaces Interfaces (references from listeners assigned to this device)

    @Nullable
    protected OnErrorListener<GeneralError> mOnErrorListener;
    @Nullable
    protected OnConnectedListener mOnConnectedListener;
    @Nullable
    protected OnDisconnectedListener mOnDisconnectedListener;

    // - Internal

    // Outstanding gatt-tasks (write to characteristic, get heart rate) waiting to be processed
    private ConcurrentLinkedQueue<GattTask> mQueue;

    // Reference to the gatt-task currently being executed (set to null again when the task completes successfully or not)
    private GattTask mCurrentTask;
    // Map containing "characteristic uuid, ble characteristic object" relation
    private ConcurrentHashMap<UUID, BluetoothGattCharacteristic> characteristics = new ConcurrentHashMap<UUID, BluetoothGattCharacteristic>();

    /**
     * UUIDs of the discovered services. The list is cleared and rebuilt on every
     * onServicesDiscovered, and getServices hands out this same list.
     */
    private ArrayList<UUID> services = new ArrayList<>();

    // Map the gives any gatt-response handlers associated with a characteristic (UUID)
    private ConcurrentHashMap<UUID, ArrayList<GattResponse>> readHandlers = new ConcurrentHashMap<UUID, ArrayList<GattResponse>>();

    //Bluetooth Callback
    private BluetoothGattCallback bluetoothGattCallback;

    // - Constructors

    HrDevice(Context context, Device aDevice) throws Exception {

        // Only devices of a known type are accepted. For an UNKNOWN type the constructor throws
        // before any field is set.
        if (aDevice.getType() == Device.Type.UNKNOWN) {
            throw new Exception("Trying to create HrDevice from wrong device type: " + aDevice.getType().name());
        }

        // The application context is kept rather than the caller's, so this long-lived object does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
        mBluetoothDevice = aDevice.getDevice();
        mIsBonded = aDevice.isBonded();
        setDeviceState(DeviceState.DISCONNECTED);
        mUserDisconnected = false;
        // The no-argument Handler binds to the Looper of the constructing thread, so this
        // constructor must be called on a thread that has one.
        mHandler = new Handler();
        mQueue = new ConcurrentLinkedQueue<GattTask>();
        mCurrentTask = null;
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

        // The device registers itself as the GATT callback. This reference is the one handed to
        // connectGatt on each attempt.
        bluetoothGattCallback = this;
    }

    /**
     * HrDevice constructor.
     * <p>
     * Used internally only, do not use in client code.
     *
     * @param aContext Application context.
     */
    HrDevice(Context aContext, String macAddress) {
        // Dependencies
        mContext = aContext.getApplicationContext();
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Resolves the peripheral directly from its MAC address, without a scan. The bond flag is
        // then derived from the current bond state.
        mBluetoothDevice = bluetoothManager.getAdapter().getRemoteDevice(macAddress);
        mIsBonded = (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED);

        // State
        setDeviceState(DeviceState.DISCONNECTED);
        mUserDisconnected = false;
        // Unlike the other constructor, this one always uses the main looper, so it works from any
        // calling thread.
        mHandler = new Handler(Looper.getMainLooper());
        mQueue = new ConcurrentLinkedQueue<GattTask>();
        mCurrentTask = null;
        bluetoothGattCallback = this;
    }
    // - Methods (Getters/setters)

    public String getName() {
        return mBluetoothDevice.getName();
    }

    public String getAddress() {
        return mBluetoothDevice.getAddress();
    }

    public DeviceState getDeviceState() {
        return mDeviceState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    void setBlueToothDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    /**
     * Returns the live list, which the next service discovery clears and refills.
     */
    public ArrayList<UUID> getServices() {
        return services;
    }


    /* Bluetooth Services */
    // - Methods (connection logic)

    /**
     * This call will only connect if this HrDevice object isnt already connect or connecting.
     * The oncConnected callback will be triggered when the service and characteristic discovery is complete
     *
     * @param onConnectedListener    Listener to handle on connected callback
     * @param disconnectedListener   The listener to be notified about any disconnection
     * @param onError                Listener to handle error on connection attempt
     */
    public void connect(@Nullable OnConnectedListener onConnectedListener,
                        @Nullable OnDisconnectedListener disconnectedListener,
                        @Nullable OnErrorListener<GeneralError> onError) {
        // Any state other than DISCONNECTED (connecting, preparing, connected) rejects the call
        // through onError, and no state changes.
        if(mDeviceState != DeviceState.DISCONNECTED) {
            if(onError != null) {
                onError.call(new GeneralError("Already connecting or connected"));
            }
            return;
        }
        // CONNECTING_INITIAL marks the first attempt. If the link then drops,
        // onConnectionStateChange escalates from this state to CONNECTING_FAST.
        setDeviceState(DeviceState.CONNECTING_INITIAL);
        connect(onConnectedListener, disconnectedListener, onError, false);
    }

    /**
     * This call will only connect if this HrDevice object isnt already connect or connecting.
     * The oncConnected callback will be triggered when the service and characteristic discovery is complete
     * <p>
     * Timeout indicates that the connection attempt will stop after timeout time
     *
     * @param onConnectedListener    Listener to handle on connected callback
     * @param disconnectedListener   The listener to be notified about any disconnection
     * @param onError                Listener to handle error on connection attempt
     * @param timeout                Milliseconds how long time the library is allowed to try to connect
     */
    public void connect(@Nullable OnConnectedListener onConnectedListener,
                        @Nullable OnDisconnectedListener disconnectedListener,
                        @Nullable OnErrorListener<GeneralError> onError,
                        int timeout) {
        if(mDeviceState != DeviceState.DISCONNECTED) {
            if(onError != null) {
                onError.call(new GeneralError("Already connecting or connected"));
            }
            return;
        }
        // The overall timeout starts before the first attempt and spans all retries. It is
        // cancelled only by service discovery or by disconnect().
        startConnectTimeout(timeout);
        setDeviceState(DeviceState.CONNECTING_INITIAL);
        connect(onConnectedListener, disconnectedListener, onError, false);
    }

    /* Bluetooth Services */
    /**
     * Connect to a heart rate device (BLE).
     * @param onConnectedListener    Listener to handle on connected callback
     * @param disconnectedListener   The listener to be notified about any disconnection
     * @param onError                Listener to handle error on connection attempt
     * @param auto                   The autoConnect flag passed to connectGatt
     */
    private void connect(OnConnectedListener onConnectedListener,
                      OnDisconnectedListener disconnectedListener,
                      OnErrorListener<GeneralError> onError,
                      boolean auto) {
        Timber.v("In Connect with state: " + mDeviceState.name() + " Retries: " + mConnectionAttempts);
        // Closing the previous instance before opening a new one means only one GATT client is
        // held per device. Clearing the field also lets checkCorrectGattInstance accept events
        // until the new instance is stored.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }

        this.mOnConnectedListener = onConnectedListener;

        this.mOnDisconnectedListener = disconnectedListener;

        mOnErrorListener = onError;


        Timber.v("Should increment connectionAttempts");
        // Worked count: the first connect makes the counter 1. Each drop during CONNECTING_FAST
        // reconnects until the counter exceeds 5 (the sixth attempt), after which a seventh
        // attempt uses autoConnect.
        mConnectionAttempts++;
        // connectGatt runs on the handler thread. mBluetoothGatt is therefore assigned
        // asynchronously, after this method returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, auto, bluetoothGattCallback);
            }
        });
    }

    /**
     * Disconnect this device.
     */
    public void disconnect() {
        // The flag is set synchronously, before the posted gatt.disconnect(), so it is already
        // visible when the disconnect callback arrives.
        mUserDisconnected = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null && mDeviceState != DeviceState.DISCONNECTED) {
                    mBluetoothGatt.disconnect();
                }
            }
        });
        // Pending read callers get an error right away instead of waiting for the GATT timeout.
        // The connect timeout is cancelled so it cannot fire after a requested disconnect.
        clearReadHandlers(new GeneralError("The device got disconnected"));
        stopConnectTimeout();
    }

    /**
     * Close the connection.
     */
    private void close() {
        // The GATT is released on the handler thread, but the flags below are reset immediately,
        // before that post runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
            }
        });

        // Resetting both flags means a later unexpected disconnect goes through the normal
        // reconnect logic again.
        this.mUserDisconnected = false;
        this.mSecureDFUDisconnect = false;
    }

    // -- Methods (Device updates). To be used on basis of individual callbacks from associated objects (given to them when created).

    /**
     * Read the battery level of the band. Note that it wont be called
     * unless you are connected.
     */
    public void readBatteryLevel(@Nullable final OnBatteryLevelListener onBatteryLevelListener,
                                 @Nullable OnErrorListener<BaseError> onErrorListener) {
        // The read is queued. If the characteristic was not discovered, readCharacteristic reports
        // the error on the characteristic object instead.
        BatteryLevelCharacteristic characteristic = new BatteryLevelCharacteristic(onBatteryLevelListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Subscribe battery level. This will call you everytime the band notifies that the battery has changed. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread.
     */
    public UUID subscribeBatteryLevel(@Nullable OnBatteryLevelListener onBatteryLevelListener, @Nullable OnErrorListener<BaseError> onErrorListener) {
        BatteryLevelCharacteristic characteristic = new BatteryLevelCharacteristic(onBatteryLevelListener, onErrorListener);
        // Returns the token to pass to unsubscribe. No separate error listener is forwarded here,
        // so errors reach only the characteristic's own listener.
        return subscribeCharacteristic(characteristic, null);
    }

    /**
     * Subscribe heartrate. This will call you everytime the band notifies that the heartrate has changed. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread.
     */
    public UUID subscribeHeartRate(@Nullable OnHeartRateValueListener onHeartRateValueListener,
                                   @Nullable OnErrorListener<BaseError> onErrorListener) {
        HeartRateCharacteristic characteristic = new HeartRateCharacteristic(onHeartRateValueListener, onErrorListener);
        return subscribeCharacteristic(characteristic, null);
    }

    /**
     * Read the Hr band sensorlocation. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread.
     */
    public void readBodySensorLocation(@Nullable OnBodySensorLocationListener bodySensorLocationListener,
                                       @Nullable OnErrorListener<BaseError> onErrorListener) {
        BodySensorLocationCharacteristic characteristic = new BodySensorLocationCharacteristic(bodySensorLocationListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the firmware revision of the band. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readFirmwareRevision(@Nullable OnStringDataListener onStringDataListener,
                                     @Nullable OnErrorListener<BaseError> onErrorListener) {
        FirmwareRevisionCharacteristic characteristic = new FirmwareRevisionCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the hardware revision of the band. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readHardwareRevision(@Nullable OnStringDataListener onStringDataListener,
                                     @Nullable OnErrorListener<BaseError> onErrorListener) {
        HardwareRevisionCharacteristic characteristic = new HardwareRevisionCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the Manufacturers name. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readManufacturerName(@Nullable OnStringDataListener onStringDataListener,
                                     @Nullable OnErrorListener<BaseError> onErrorListener) {
        ManufacturerNameCharacteristic characteristic = new ManufacturerNameCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the readModelNumber of band. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readModelNumber(@Nullable OnStringDataListener onStringDataListener,
                                @Nullable OnErrorListener<BaseError> onErrorListener) {
        ModelNumberCharacteristic characteristic = new ModelNumberCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the readSerialNumber of band. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readSerialNumber(@Nullable OnStringDataListener onStringDataListener, @Nullable OnErrorListener<BaseError> onErrorListener) {
        SerialNumberCharacteristic characteristic = new SerialNumberCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Read the readSoftwareRevision of band. Note that it wont be called
     * unless you are connected. The callback is triggered from a background thread
     */
    public void readSoftwareRevision(@Nullable OnStringDataListener onStringDataListener,
                                     @Nullable OnErrorListener<BaseError> onErrorListener) {
        SoftwareRevisionCharacteristic characteristic = new SoftwareRevisionCharacteristic(onStringDataListener, onErrorListener);
        readCharacteristic(characteristic);
    }

    /**
     * Stop subscription of received notices
     *
     * @param token UUID as Token notification uuid
     */
    public void unsubscribe(@NonNull UUID token) {
        // The parameter is annotated NonNull, yet a null token is still tolerated here: it is only
        // logged and ignored.
        if (token == null) {
            Timber.v("Trying to unsubscribe with token == null");
            return;
        }

        // Searches every characteristic's subscriber map for the token, since the token alone does
        // not say which characteristic it belongs to.
        for (Map.Entry<UUID, ConcurrentHashMap<UUID, GattResponse>> entry : notificationHandlers.entrySet()) {
            if (entry.getValue().containsKey(token)) {
                GattResponse gattResponse = entry.getValue().remove(token);
                // Notifications are switched off on the device only when the last subscriber of
                // that characteristic leaves. The now-empty map stays in notificationHandlers.
                if (entry.getValue().isEmpty()) {
                    SetNotifyCharacteristicTask task = new SetNotifyCharacteristicTask(false, gattResponse.getParser(), null);
                    queue(task);
                }
            }
        }
    }

    /* Notify */
    private ConcurrentHashMap<UUID, ConcurrentHashMap<UUID, GattResponse>> notificationHandlers = new ConcurrentHashMap<UUID, ConcurrentHashMap<UUID, GattResponse>>();
    /**
     * Enable tasks still waiting for their descriptor write, keyed by characteristic UUID.
     * onDescriptorWrite errors all of them on failure and then removes the list in either case.
     */
    private ConcurrentHashMap<UUID, ArrayList<SetNotifyCharacteristicTask>> toggleNotificationsHandlers =
            new ConcurrentHashMap<UUID, ArrayList<SetNotifyCharacteristicTask>>();

    protected UUID subscribeCharacteristic(CharacteristicInterface characteristic, @Nullable OnErrorListener<BaseError> onErrorListener) {
        UUID token;
        // Characteristics are known only after service discovery. Before that, or if the device
        // lacks this one, both the characteristic and the optional listener receive the same
        // error.
        if (!this.characteristics.containsKey(characteristic.getUUID())) {
            Timber.v("subscribeCharacteristic: Characteristic not available - " + (BleNamesResolver.resolveCharacteristicName(characteristic.getUUID().toString())));
            characteristic.error(new GeneralError("The characteristic is not available"));

            if (onErrorListener != null) {
                onErrorListener.call(new GeneralError("The characteristic is not available"));
            }
            // No subscriber is registered on this path, so unsubscribing with this token finds
            // nothing to remove.
            token = new UUID(0, 0);
        } else {
            if (!notificationHandlers.containsKey(characteristic.getUUID())) {
                notificationHandlers.put(characteristic.getUUID(), new ConcurrentHashMap<UUID, GattResponse>());
            }
            // An enable task is queued for every subscription, even when notifications for this
            // characteristic are already on, so each subscriber gets its own descriptor-write
            // result.
            SetNotifyCharacteristicTask task = new SetNotifyCharacteristicTask(true, characteristic, onErrorListener);
            queue(task);
            if (!toggleNotificationsHandlers.containsKey(characteristic.getUUID()))
                toggleNotificationsHandlers.put(characteristic.getUUID(), new ArrayList<SetNotifyCharacteristicTask>());
            // The task is remembered so a failed descriptor write can report back to this specific
            // subscriber.
            toggleNotificationsHandlers.get(characteristic.getUUID()).add(task);
            GattResponse response = new GattResponse(characteristic, true);
            // Each subscription gets its own GattResponse id, so one characteristic can have many
            // independent subscribers, each removable by its token.
            notificationHandlers.get(characteristic.getUUID()).put(response.getId(), response);
            Timber.v("Append token: " + response.getId().toString());
            token = response.getId();
        }
        return token;
    }

    /* Read */
    // Simple interactive read request from the caller.
    protected boolean readCharacteristic(CharacteristicInterface characteristic) {
        boolean success = false;
        // Reads fail fast on undiscovered characteristics and return false without queueing
        // anything.
        if (!characteristics.containsKey(characteristic.getUUID())) {
            Timber.v("readCharacteristic: Characteristic not available - " + (BleNamesResolver.resolveCharacteristicName(characteristic.getUUID().toString())));
            characteristic.error(new GeneralError("The characteristic is not available"));
        } else {
            // This pre-check outside the lock is repeated inside it. The synchronized block alone
            // decides who queues the read.
            if (!readHandlers.containsKey(characteristic.getUUID())) {
                readHandlers.put(characteristic.getUUID(), new ArrayList<GattResponse>());
            }
            GattResponse gattResponse = new GattResponse(characteristic, false);
            // The lock is the same monitor used by onCharacteristicRead and the GATT timeout, so
            // adding a handler cannot interleave with the handler list being taken.
            synchronized (this) {
                if (!readHandlers.containsKey(characteristic.getUUID())) {
                    readHandlers.put(characteristic.getUUID(), new ArrayList<GattResponse>());
                }
                // An empty list means no read is in flight. For example, three battery reads
                // issued before the reply produce one ReadCharacteristicTask and a list of three
                // responses, all parsed from the single result.
                if (readHandlers.get(characteristic.getUUID()).isEmpty()) {
                    ReadCharacteristicTask task = new ReadCharacteristicTask(characteristic, null);
                    readHandlers.get(characteristic.getUUID()).add(gattResponse);
                    queue(task);
                    success = true;
                } else {
                    readHandlers.get(characteristic.getUUID()).add(gattResponse);
                    success = true;
                }
            }
        }
        return success;
    }

    /* Write */
    // Simple interactive write of data.
    protected void writeCharacteristic(byte[] value, CharacteristicInterface characteristic) {
        // Writes are not coalesced: each call queues its own task, and tasks run strictly in queue
        // order.
        WriteCharacteristicTask task = new WriteCharacteristicTask(value, characteristic, null);
        queue(task);
    }



    private void startGattTimeout() {
        Timber.v("GattQueue: timeouttask started");
        // If the current task has not completed within 10 000 ms, the timeout runnable fails it
        // and moves the queue on. setCurrentTask(null) cancels it on normal completion.
        mHandler.postDelayed(mGattTimeoutRunnable, 10000);
    }

    private void stopGattTimeout() {
        Timber.v("GattQueue: timeouttask stopped");
        mHandler.removeCallbacks(mGattTimeoutRunnable);
    }

    protected Runnable mGattTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("GattQueue: timeouttask timed out");
            // For a timed-out read, the whole handler list for that UUID is dropped, so every
            // caller coalesced onto that read loses its response. The next read of it starts a
            // fresh task.
            if (mCurrentTask instanceof ReadCharacteristicTask) {
                synchronized (HrDevice.this) {
                    readHandlers.remove(mCurrentTask.getCharacteristicUUID());
                }
            }
            // The current task has already been polled, so this remove normally finds nothing.
            // After the error, clearing the current task lets the next queued task start.
            mQueue.remove(mCurrentTask);
            mCurrentTask.getCharacteristicInterface().error(new GeneralError("Timeout"));
            setCurrentTask(null);
            processQueue();
        }
    };

    /**
     * Clearing the current task is the single place that also cancels the GATT timeout, so every
     * completion path goes through here before processQueue.
     */
    private synchronized void setCurrentTask(GattTask currentTask) {
        if (currentTask == null) {
            stopGattTimeout();
        }
        mCurrentTask = currentTask;
    }

    private synchronized void queue(GattTask task) {
        // Tasks for characteristics not in the discovered map are logged and dropped, and their
        // callbacks are never called from here.
        if(!characteristics.containsKey(task.getCharacteristicUUID())) {
            Timber.v("queue: Characteristic not available - " +
                    (BleNamesResolver.resolveCharacteristicName(task.getCharacteristicUUID().toString())));
        } else {
            mQueue.add(task);
            Timber.v("Added gatt task to queue, new size: " + mQueue.size());

            // Adding a task triggers processing immediately. If another task is running or the
            // device is not ready, processQueue returns and the task waits.
            processQueue();
        }
    }

    private synchronized void clearQueue() {
        mQueue.clear();
    }

    private void execute(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, GattTask gattTask) {
        // Runs a task only if it is still the current one. For tasks without a completion
        // callback, the queue advances right after execution instead of waiting for a GATT event.
        if (gattTask == mCurrentTask) {
            gattTask.execute(gatt, characteristic);
            if (!gattTask.hasAvailableCompletionCallback()) {
                setCurrentTask(null);
                processQueue();
            }
        }
    }

    private synchronized void processQueue() {
        // PREPARING_DEVICE is allowed so the serial-number read in initialize can run before the
        // device counts as connected.
        if(mDeviceState != DeviceState.CONNECTED && mDeviceState != DeviceState.CONNECTED_DFU &&
                mDeviceState != DeviceState.PREPARING_DEVICE) {
            Timber.v("GattQueue: not connected and therefore could not process queue");
            return;
        } else if (mCurrentTask != null) {
            Timber.v("GattQueue: Could not process Gatt queue as current task is not null, " + mCurrentTask);
            return;
        } else if (mQueue.size() == 0) {
            Timber.v("GattQueue: Queue empty, queue processing stopped");
            setCurrentTask(null);
            return;
        }
        // The task is made current directly, without setCurrentTask, and the 10-second timeout is
        // armed before execution.
        GattTask task = mQueue.poll();
        Timber.v("GattQueue: Processing task, new queue size: " + mQueue.size());
        mCurrentTask = task;
        startGattTimeout();
        // Without a GATT instance the task errors but stays current, so the queue resumes only
        // when the timeout started above clears it.
        if (mBluetoothGatt == null) {
            task.error(new GeneralError("Connection Error"));
            return;
        }
        // The characteristic object comes from the map filled by service discovery, looked up by
        // the task's UUID.
        execute(mBluetoothGatt, characteristics.get(task.getCharacteristicUUID()), task);
    }

    // - DFU hooks
    protected void startDfuService(){}

    /**
     * Hooks for subclasses. Here no DFU is ever in progress, so bluetoothOn always takes its
     * reconnect path.
     */
    protected boolean isDfuInProgress(){
        return false;
    }

    /**
     * Tears down the link and all pending work (current task, queued tasks, read waiters without
     * an error object, subscriptions) before a subclass starts DFU.
     */
    protected void doDfu(){
        close();
        setCurrentTask(null);
        clearQueue();
        clearReadHandlers(null);
        clearSubscriptions();
    }

    // - Overridden super methods

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        Timber.v("onConnectionStateChange - Device: " + gatt.getDevice().getName() + ", " +
                "status: " + status + ", newState: " + newState);

        Timber.v("Bond: " + gatt.getDevice().getBondState());
        Timber.v("DeviceState: " + mDeviceState.name() + " Hash: " + gatt.hashCode());

        // Events from a closed or superseded GATT instance are ignored. While no instance is
        // stored, every event is accepted.
        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                // Service discovery is delayed by 600 ms. While the device is bonding, discovery
                // is skipped here and started from onBonded instead.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Timber.v("Bond: " + gatt.getDevice().getBondState());
                        if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDING) {
                            Timber.v("DiscoverServiced in HrDevice");
                            gatt.discoverServices();
                        }

                    }
                }, 600);
                break;
            case BluetoothProfile.STATE_CONNECTING:
            case BluetoothProfile.STATE_DISCONNECTING:
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                // The disconnect handling checks in order: adapter off (handled by bluetoothOff),
                // then a secure DFU disconnect, then a user disconnect, and otherwise reconnect
                // based on the current state.
                Timber.v("Disconnected");

                // values that should only be taken into account if bluetooth adapter is on.
                if(!isBleEnabled()) {
                    return;
                } else if (mSecureDFUDisconnect) {
                    // A disconnect for secure DFU reports disconnected and then hands over to
                    // doDfu instead of reconnecting.
                    setDeviceState(DeviceState.DISCONNECTED);
                    if(mOnDisconnectedListener != null) {
                        mOnDisconnectedListener.call();
                    }
                    doDfu();
                } else if (mUserDisconnected) {
                    // A requested disconnect ends everything: the GATT is closed, pending work and
                    // read waiters are dropped, and subscriptions are forgotten.
                    setDeviceState(DeviceState.DISCONNECTED);
                    if(mOnDisconnectedListener != null) {
                        mOnDisconnectedListener.call();
                    }
                    Timber.v("User disconnected");

                    close();
                    setCurrentTask(null);
                    clearQueue();
                    clearReadHandlers(null);
                    clearSubscriptions();
                } else {

                    // Unexpected drop: the reaction depends on how far the connection had
                    // progressed.
                    switch (mDeviceState) {
                        case CONNECTING_INITIAL:
                        case PREPARING_DEVICE:
                            // A drop during the first attempt or during preparation gives up only
                            // after more than 3 attempts. Otherwise it escalates to fast
                            // reconnects.
                            if (mConnectionAttempts > 3) {
                                setDeviceState(DeviceState.DISCONNECTED);
                                if(mOnDisconnectedListener != null) {
                                    mOnDisconnectedListener.call();
                                }
                                if(mOnErrorListener != null) {
                                    mOnErrorListener.call(new GeneralError("Timeout"));
                                }
                                close();
                                setCurrentTask(null);
                                mQueue.clear();
                            } else {
                                // Same listeners as before, so the eventual onConnected still
                                // reaches the original caller.
                                setDeviceState(DeviceState.CONNECTING_FAST);
                                connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener, false);
                            }
                            break;
                        case CONNECTED:
                            // An established link is reconnected first and then reported as
                            // disconnected, so the listener sees the drop while the reconnect is
                            // already in progress.
                            setDeviceState(DeviceState.CONNECTING_FAST);
                            connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener, false);
                            if (mOnDisconnectedListener != null) {
                                mOnDisconnectedListener.call();
                            }
                            break;
                        case CONNECTING_FAST:
                            // After more than 5 attempts the device switches to autoConnect=true,
                            // letting the system wait for the peripheral instead of retrying
                            // directly.
                            if(mConnectionAttempts > 5) {
                                setDeviceState(DeviceState.CONNECTING_SLOW);
                                connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener, true);
                            } else {
                                connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener, false);
                            }
                            break;
                        // The gatt is closed here, as no further reconnect follows.
                        case CONNECTING_SLOW:
                            // The slow autoConnect attempt is the last stage. A drop here ends
                            // with DISCONNECTED and a "Connection Error" instead of another retry.
                            Timber.v("Disconnect while connecting slow..");
                            setDeviceState(DeviceState.DISCONNECTED);
                            close();
                            setCurrentTask(null);
                            mQueue.clear();
                            if(mOnDisconnectedListener != null) {
                                mOnDisconnectedListener.call();
                            }
                            if(mOnErrorListener != null) {
                                mOnErrorListener.call(new GeneralError("Connection Error"));
                            }
                            break;
                    }
                }

                break;
            default:
                Timber.v("GATT == SUCCESS, unknown state(" + newState + ")");
                break;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // The characteristic map is only added to (put overwrites an existing UUID), while the
        // services list is rebuilt from scratch.
        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onServicesDiscovered" + gatt.getServices());
        services.clear();
        for (BluetoothGattService gattService : gatt.getServices()) {
            Timber.v("Service: " + BleNamesResolver.resolveServiceName(gattService.getUuid().toString()) +
                    " UUID: " + gattService.getUuid().toString());

            services.add(gattService.getUuid());
            for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
                Timber.v("Characteristic: " + BleNamesResolver.resolveCharacteristicName(gattCharacteristic.getUuid().toString()) +
                        " UUID: " + gattCharacteristic.getUuid().toString());
                // Every characteristic of every service goes into one map keyed by UUID. If two
                // services share a UUID, the later one wins.
                characteristics.put(gattCharacteristic.getUuid(), gattCharacteristic);
            }
        }

        // Discovery counts as a successful connect, so the user's connect timeout stops here and
        // the init timeout takes over.
        stopConnectTimeout();
        onConnected();
    }

    protected void onConnected() {
        Timber.v("OnConnected: Preparing device before INIT" );
        // The init timeout (65 s) covers only the preparation phase. Both outcomes of the
        // serial-number read stop it.
        startInitTimeout();
        initialize();
    }

    protected void initialize(){
        Timber.v("INIT IN HR DEVICE");
        // PREPARING_DEVICE must be set before the read is queued, or processQueue would refuse to
        // run it.
        setDeviceState(DeviceState.PREPARING_DEVICE);

        // The serial-number read is the init step. Both success and error lead to CONNECTED, so a
        // device without this characteristic still connects.
        readCharacteristic(new SerialNumberCharacteristic(new OnStringDataListener() {
            @Override
            public void call(String data) {
                stopInitTimeout();
                serialNumber = data;
                Timber.v("INIT SUCCESS!!!!!");
                setDeviceState(DeviceState.CONNECTED);
                if(mOnConnectedListener != null) {
                    mOnConnectedListener.call();
                }
                processQueue();
                // The counter resets only after the device is fully prepared, so retries during a
                // flaky connect keep counting toward the thresholds.
                mConnectionAttempts = 0;
            }
        }, new OnErrorListener<BaseError>() {
            @Override
            public void call(BaseError error) {
                // On a failed read the device is still declared connected and the queue is
                // started, just without a serial number.
                stopInitTimeout();
                Timber.v("INIT SUCCESS Without serialnr");
                setDeviceState(DeviceState.CONNECTED);
                mConnectionAttempts = 0;
                if (mOnConnectedListener != null) {
                    mOnConnectedListener.call();
                }
                processQueue();
            }
        }));
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onCharacteristicRead: " + (BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString())));

        ArrayList<GattResponse> responses;
        synchronized (this) {
            // The list for this UUID is taken out under the lock, so reads issued after this point
            // queue a fresh GATT read instead of joining a finished one.
            responses = readHandlers.remove(characteristic.getUuid());
        }
        // Every waiting response is parsed from the same characteristic value. The status is not
        // checked, so parsing runs whatever the status.
        if (responses != null) {
            for (GattResponse response : responses) {
                response.getParser().parse(characteristic);
            }
        }

        // A read completion frees the GATT queue for the next task.
        setCurrentTask(null);
        processQueue();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onCharacteristicWrite " + (BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString())));

        setCurrentTask(null);
        processQueue();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);

        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onCharacteristicChanged " + (BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString())));

        // Values of these two named characteristics are only logged in hex. Dispatch to
        // subscribers below is unaffected.
        if (BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString()).equals("Sync Control Point")) {
            Timber.v("SyncData: " + BleUtils.bytesToHex(characteristic.getValue()));
        }

        if (BleNamesResolver.resolveCharacteristicName(characteristic.getUuid().toString()).equals("Config Control Point")) {
            Timber.v("ConfigData: " + BleUtils.bytesToHex(characteristic.getValue()));
        }

        // Notifications are delivered to every token registered for the characteristic, on the
        // thread that delivers GATT callbacks.
        if (notificationHandlers.containsKey(characteristic.getUuid())) {
            for (Map.Entry<UUID, GattResponse> gattResponseEntry : notificationHandlers.get(characteristic.getUuid()).entrySet()) {
                gattResponseEntry.getValue().getParser().parse(characteristic);
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);

        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onDescriptorRead");

        setCurrentTask(null);
        processQueue();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        if(!checkCorrectGattInstance(gatt)) {
            return;
        }

        Timber.v("onDescriptorWrite " + descriptor.getUuid() + " status: " + status);
        // Init listeners registered for the descriptor's characteristic get GATT_SUCCESS as
        // success and any other status as a "Connection Error".
        if (initQueue.containsKey(descriptor.getCharacteristic().getUuid())) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                initQueue.get(descriptor.getCharacteristic().getUuid()).onError(new GeneralError("Connection Error"));
            } else {
                initQueue.get(descriptor.getCharacteristic().getUuid()).onSuccess();
            }
        }
        // All pending enable tasks for the characteristic are resolved by one descriptor write. On
        // failure each gets "Could not enable subscription", and on success they are simply
        // dropped.
        if (toggleNotificationsHandlers.containsKey(descriptor.getCharacteristic().getUuid())) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                for (SetNotifyCharacteristicTask task : toggleNotificationsHandlers.get(descriptor.getCharacteristic().getUuid())) {
                    task.getCharacteristicInterface().error(new GeneralError("Could not enable subscription"));
                }
            }
            toggleNotificationsHandlers.remove(descriptor.getCharacteristic().getUuid());
        }

        // A descriptor write completes the current GATT task, so the next queued task can start.
        setCurrentTask(null);
        processQueue();
    }

    // - Overridden super methods

    /**
     * The BLE device address is used as key in hash maps so overriding equals and hashCode ensures
     * that it is treated as an unique key.
     *
     * @param o The device to check equality with.
     * @return True if and only if the mac addresses are equal. False otherwise.
     */
    @Override
    public boolean equals(Object o) {
        boolean retVal = false;

        // Two devices are equal when their addresses match, including the case where both
        // addresses are null.
        if (o != null && o instanceof HrDevice) {

            HrDevice that = (HrDevice) o;

            if (this.getAddress() == null) {
                retVal = that.getAddress() == null;
            } else {
                retVal = this.getAddress().equals(that.getAddress());
            }
        }

        return retVal;
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped BluetoothDevice, not to the address string used by equals.
        return mBluetoothDevice.hashCode();
    }

    private boolean isNotificationActivated(BluetoothGattCharacteristic characteristic) {
        return characteristic != null
                && characteristic.getDescriptor(SetNotifyCharacteristicTask.CONFIGURATION_DESCRIPTOR_UUID) != null
                && characteristic.getDescriptor(SetNotifyCharacteristicTask.CONFIGURATION_DESCRIPTOR_UUID).getValue() != null
                && characteristic.getDescriptor(SetNotifyCharacteristicTask.CONFIGURATION_DESCRIPTOR_UUID).getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
    }

    private void clearReadHandlers(BaseError error) {
        // Each waiting read response gets the given error (null when called during teardown), and
        // its list is emptied. Emptied keys remain, and the next read on them queues a new task.
        for (Map.Entry<UUID, ArrayList<GattResponse>> hashEntry : readHandlers.entrySet()) {
            for (GattResponse response : hashEntry.getValue()) {
                response.getParser().error(error);
            }
            hashEntry.getValue().clear();
        }
    }
    protected void clearSubscriptions() {
        notificationHandlers.clear();
    }

    @Override
    public void bondingFailed() {
        Timber.v("Bond failed");
        // After a failed bond the state returns to CONNECTING_INITIAL, so a later drop is handled
        // like a first-attempt failure.
        setDeviceState(DeviceState.CONNECTING_INITIAL);
    }

    @Override
    public void bondingLost() {
        Timber.v("Bond failed");
    }

    @Override
    public void onBonding() {
        Timber.v("Bonding");
    }

    @Override
    public void onBonded() {
        Timber.v("Bonded");
        // Completes the discovery that onConnectionStateChange skipped while bonding was in
        // progress.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.discoverServices();
                }
            }
        });
    }

    public String getSerialNumber(){
        return serialNumber;
    }

    @Override
    public void bluetoothOn() {
        // When the adapter comes back, a pending DFU is resumed. Otherwise, any device not
        // explicitly disconnected is reconnected.
        if(this.isDfuInProgress()){
            this.startDfuService();
        } else if(!mDeviceState.equals(DeviceState.DISCONNECTED)) {
            // A one-second scan runs before the reconnect, which then reuses the stored listeners.
            SliceManager.with(mContext).startScan(null, null, null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SliceManager.with(mContext).stopScan();
                    connect(mOnConnectedListener, mOnDisconnectedListener, mOnErrorListener, false);
                }
            }, 1000);
        }
    }

    @Override
    public void bluetoothOff() {
        // CONNECTING_FAST is set so bluetoothOn later sees a non-DISCONNECTED state and
        // reconnects. The STATE_DISCONNECTED event is ignored while the adapter is off.
        setDeviceState(DeviceState.CONNECTING_FAST);
        if(this.mOnDisconnectedListener != null) {
            this.mOnDisconnectedListener.call();
        }
        setCurrentTask(null);
        clearQueue();
        // Subscriptions are kept here, unlike after a user disconnect, so existing tokens remain
        // registered across the adapter toggle.
        clearReadHandlers(null);
        close();
    }

    protected void setDeviceState(DeviceState deviceState) {
        Timber.v("NEW DeviceState: " + deviceState.name());
        mDeviceState = deviceState;
    }

    private boolean isBleEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    private boolean checkCorrectGattInstance(BluetoothGatt gatt) {
        // Any event is accepted when no instance is stored, and one from a different instance is
        // rejected only while a current one exists.
        if (gatt != mBluetoothGatt && mBluetoothGatt != null) {
            Timber.d("Ignoring event from wrong BluetoothGatt instance: " + gatt);
            return false;
        } else {
            return true;
        }
    }

    protected void startInitTimeout() {
        Timber.v("Init timeouttask started");
        // 65 000 ms bound on the preparation phase that follows service discovery.
        mHandler.postDelayed(mInitTimeoutRunnable, 65000);
    }

    protected void stopInitTimeout() {
        Timber.v("Init timeouttask stopped");
        mHandler.removeCallbacks(mInitTimeoutRunnable);
    }

    protected Runnable mInitTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("Init timeouttask timed out");
            // On init timeout the device gives up completely: it reports disconnected and a
            // "Timeout" error, closes, and drops the queue without reconnecting.
            setDeviceState(DeviceState.DISCONNECTED);
            if (mOnDisconnectedListener != null) {
                mOnDisconnectedListener.call();
            }
            if(mOnErrorListener != null) {
                mOnErrorListener.call(new GeneralError("Timeout"));
            }
            close();
            setCurrentTask(null);
            mQueue.clear();

        }
    };

    protected void startConnectTimeout(int timeout) {
        Timber.v("Connect timeouttask started");
        // The caller-supplied timeout is in milliseconds and is posted once for the whole connect
        // sequence.
        mHandler.postDelayed(mConnectTimeoutRunnable, timeout);
    }

    protected void stopConnectTimeout() {
        Timber.v("Connect timeouttask stopped");
        mHandler.removeCallbacks(mConnectTimeoutRunnable);
    }

    protected Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("Connect timeouttask timed out");
            // When the connect timeout fires, retries stop: the state becomes DISCONNECTED, so
            // later events do not reconnect automatically.
            setDeviceState(DeviceState.DISCONNECTED);
            if (mOnDisconnectedListener != null) {
                mOnDisconnectedListener.call();
            }
            if(mOnErrorListener != null) {
                mOnErrorListener.call(new GeneralError("Connection Error"));
            }
            close();
            setCurrentTask(null);
            mQueue.clear();
        }
    };

}// eof class
