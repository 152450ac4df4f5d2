/*
 * A bound Android service that holds one wearable connection at a time and publishes its
 * connection state, heart rate, battery, sync data and sync status through behavior relays, each
 * seeded with placeholder values. setDevice replaces the current device, builds a
 * DeviceConnection, wires its callbacks and connects. When the link comes up, the service records
 * the device model and reads battery and heart rate; for a slice it then either starts a sync or
 * first pushes profile settings. Subscriptions made in onCreate send today's PAI scores and
 * resting heart rate to a connected slice, report foreground changes to it, and react to
 * connection-state transitions. A time-change receiver reinitializes the PAI manager when that
 * manager asks for it, and onDestroy tears all of this down.
 */
package com.renvolix.android.services;

import static com.renvolix.android.core.sdk.DeviceState.ConnectionState.CONNECTED;
import static com.renvolix.android.core.sdk.DeviceState.ConnectionState.CONNECTING;
import static com.renvolix.android.core.sdk.DeviceState.ConnectionState.DISCONNECTED;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.data.BatteryState;
import com.renvolix.android.core.models.data.sync.SyncData;
import com.renvolix.android.core.models.enums.FeatureFlag;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.enums.SyncStatus;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.core.sdk.DeviceConnection;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.utils.ForegroundChecker;
import com.renvolix.android.utils.SliceSettingsHelper;
import com.renvolix.android.views.notifications.NotificationFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Clients bind, take this instance from CoreBinder.getService and then call its public methods and
 * observable getters directly; the state below is shared by the connection callbacks, the Rx
 * subscriptions and those callers.
 */
public class CoreService extends Service {
    /**
     * Shared by showDisconnectionNotification and dismissDisconnectionNotification, so cancel
     * removes exactly the notification that notify posted.
     */
    private static final int DISCONNECTION_NOTIFICATION_ID = 1;
    @Inject PaiManager mPaiManager;
    @Inject Datastore mDatastore;
    @Inject SharedPreferences mSharedPrefs;
    @Inject SubscriptionManager mSubscriptionManager;

    /**
     * Every connection transition passes through this relay. The state subscription in
     * initializeSubscriptions watches it, so an emission here can post or cancel a notification,
     * or trigger a reconnect.
     */
    private BehaviorRelay<DeviceState> mConnectionStateRelay;
    private BehaviorRelay<Heartrate> mHeartRateRelay;
    private BehaviorRelay<BatteryState> mBatteryLevelRelay;
    private BehaviorRelay<SyncData> mSliceSyncRelay;
    private BehaviorRelay<SyncStatus> mSyncStatusRelay;
    /**
     * Set true only while the last sync status from the slice was STARTED or IN_PROGRESS;
     * resetDevice forces it back to false.
     */
    private boolean mIsSyncing;

    private IBinder mCoreBinder = new CoreBinder();
    @Nullable private DeviceConnection mDeviceConnection;
    @Nullable private Device mDevice;

    /**
     * Set by the two-argument setDevice and read when the slice's age is read after connecting. It
     * forces a settings push even when the age would allow a plain sync, and only the settings
     * helper's completion callback clears it.
     */
    private boolean mShouldReloadSettings = false;

    private Handler mHandler = new Handler();
    /**
     * Last average and profile resting heart rates known to be on the slice. They are seeded from
     * the profile when settings are pushed and updated only after a successful
     * updateRestingHeartRate, so a failed write is tried again on the next summary that passes the
     * filters.
     */
    private int mLastSentAverageRHR = 0;
    private int mLastRhr = 0;

    /**
     * Holds the three subscriptions made in initializeSubscriptions; onDestroy clears them.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Lets the DISCONNECTED branch act only on a drop from CONNECTED, not on a failed CONNECTING
     * attempt or the initial state.
     */
    private DeviceState.ConnectionState mPreviousConnectionState = DISCONNECTED;

    public CoreService() {
        Timber.i("CoreService constructor");
        // Injected in the constructor so the managers and preferences exist before onCreate uses
        // them.
        MainApplication.getUserComponent().inject(this);

        // Initialize relays with empty device values
        mConnectionStateRelay = BehaviorRelay.create();
        mHeartRateRelay = BehaviorRelay.create();
        mBatteryLevelRelay = BehaviorRelay.create();
        mSliceSyncRelay = BehaviorRelay.create();
        mSyncStatusRelay = BehaviorRelay.create();

        // Because BehaviorRelay replays its latest value, any subscriber gets one of these
        // placeholders at once; resetDevice emits the same set.
        mHeartRateRelay.call(new Heartrate(0, -1));
        mBatteryLevelRelay.call(new BatteryState(-1, false));
        mConnectionStateRelay.call(new DeviceState(null, DISCONNECTED));
        mSliceSyncRelay.call(SyncData.from(null));

        mSyncStatusRelay.call(SyncStatus.NONE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.i("CoreService.onBind");
        // Every bind returns the same binder, and so the same service instance.
        return mCoreBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.i("CoreService.onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("CoreService.onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.i("CoreService.onCreate");
        // Subscriptions are set up before the device is restored below, so the notification logic
        // sees the states that restore emits.
        initializeSubscriptions();
        mSubscriptionManager.initialize();
        // Only syncs the band delivered (they carry an acknowledgement callback) reach the stores:
        // the empty placeholders would misalign the sync chain's zip, so no sync is acknowledged.
        mSubscriptionManager.observeSyncStream(mSliceSyncRelay.asObservable()
                .filter(syncData -> syncData.getAcknowledgementCallback() != null));
        mSubscriptionManager.observeHeartRateStream(mHeartRateRelay.asObservable());

        // Time, date and timezone changes reach mBroadcastReceiver, which may reinitialize the PAI
        // manager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);

        registerReceiver(mBroadcastReceiver, intentFilter);

        boolean isOnboardingCompleted = mSharedPrefs.getBoolean(getString(R.string.key_onboarding_device_setup_complete), false);
        // Until onboarding is done, resetDevice clears any device and republishes placeholders.
        // Otherwise the last device is restored only when a model exists for the saved serial and
        // its stored MAC passes the Bluetooth address check; setDevice then also connects.
        if (!isOnboardingCompleted) {
            resetDevice();
        } else {
            String serialNumber = mSharedPrefs.getString(getString(R.string.key_last_connected_serial_number),"");
            DeviceModel deviceModel = DeviceModel.find(serialNumber);
            if (deviceModel != null && Internals.checkBluetoothAddress(deviceModel.getMacAddress())) {
                setDevice(new Device(deviceModel.getName(), deviceModel.getMacAddress(), deviceModel.getType(), 0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("CoreService.onDestroy");
        // Teardown runs in reverse of onCreate, and disconnect comes last while the connection is
        // still referenced.
        unregisterReceiver(mBroadcastReceiver);
        uninitializeSubscriptions();
        disconnect();
    }

    public boolean isSyncing() {
        return mIsSyncing;
    }

    public boolean isConnected() {
        return mDeviceConnection != null && mDeviceConnection.isConnected();
    }

    /**
     * Does nothing without a connection. When already connected it resends the time and re-emits
     * CONNECTED instead of reconnecting. Otherwise it emits CONNECTING, and the later CONNECTED
     * comes from the connection callbacks.
     */
    public void connect() {
        Timber.i("Try to connect. DeviceConnection null? %b - Connected? %b - mDevice=%s", mDeviceConnection == null, isConnected(), mDevice);
        if (mDeviceConnection != null) {
            if (!isConnected()) {
                mDeviceConnection.connect();
                mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTING));
            } else {
                sendTimeMaybe();
                mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTED));
            }
        }
    }

    /**
     * Disconnects only a live link and emits no state itself; the device and connection stay set,
     * so connect can reuse them.
     */
    public void disconnect() {
        Timber.i("Try to disconnect. Is DeviceConnection null? %b - Is currently connected? %b", mDeviceConnection == null, isConnected());
        if (mDeviceConnection != null && isConnected()) {
            mDeviceConnection.disconnect();
        }
    }

    /**
     * Also forgets the saved serial, so the next onCreate does not restore this device.
     */
    public void removeDevice() {
        Timber.i("Removing device from CoreService");
        resetDevice();
        mSharedPrefs.edit()
                .remove(getString(R.string.key_last_connected_serial_number))
                .apply();
    }

    /**
     * A device equal to the current one skips the reset, so the relays keep their current values;
     * any other device clears all state first.
     */
    private void replaceDevice(Device device) {
        Timber.i("Replace device from CoreService");
        if (device.equals(mDevice)) {
            Timber.i("This device is already set");
        } else {
            resetDevice();
            mDevice = device;
        }
    }

    /**
     * The steps run in this order: disconnect while the connection is still referenced, drop its
     * callbacks so late events from it cannot reach the relays, then null both fields and publish
     * placeholders on every relay.
     */
    private void resetDevice() {
        Timber.i("Resetting device from CoreService");
        disconnect();
        if (mDeviceConnection != null) {
            mDeviceConnection.unsubscribeAll();
        }
        mDeviceConnection = null;
        mDevice = null;
        mConnectionStateRelay.call(new DeviceState(null, DISCONNECTED));
        mHeartRateRelay.call(new Heartrate(0, -1));
        mBatteryLevelRelay.call(new BatteryState(-1, false));
        mSliceSyncRelay.call(SyncData.from(null));
        mIsSyncing = false;
        mSyncStatusRelay.call(SyncStatus.NONE);
    }

    /**
     * Replaces the device, creates a fresh connection for its MAC and type, registers the
     * callbacks, then connects; each call builds a new DeviceConnection.
     */
    public void setDevice(@NonNull Device device) {
        Timber.i("Setting device to CoreService: %s - mDevice: %s", device.toString(), mDevice);
        replaceDevice(device);

        mDeviceConnection = DeviceConnection.create(this, device.macAddress, device.type);
        setupDeviceConnection(mDeviceConnection);
        connect();
    }

    /**
     * The flag is stored before connecting so it is already set when the age-read callback runs.
     */
    public void setDevice(@NonNull Device device, boolean reloadSettings) {
        mShouldReloadSettings = reloadSettings;
        setDevice(device);
    }

    /////// Private Methods ///////
    private void setupDeviceConnection(@NonNull final DeviceConnection deviceConnection) {
        // On link up, the serial read from the connection updates the stored model. A connection
        // in DFU mode only reports CONNECTED and gets no time, battery, heart-rate or sync setup.
        // The second callback handles connection errors.
        deviceConnection.subscribeToConnectionUpdates(() -> {
            String serialNumber = deviceConnection.getSerialNumber();
            DeviceModel deviceModel = updateDeviceModel(serialNumber);
            if (deviceConnection.isDfuMode()) {
                mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTED));
            } else {
                sendTimeMaybe();
                handleConnection(deviceConnection);
                handleSliceConnection(deviceConnection, deviceModel);
            }
        }, () -> handleConnectionError(deviceConnection));
    }

    private void handleConnection(@NonNull final DeviceConnection deviceConnection) {
        // A one-off read gives an immediate battery value and the subscription delivers later
        // changes; both feed the same relay and ignore the success flag.
        deviceConnection.readBatteryLevel((success, batteryState) -> mBatteryLevelRelay.call(batteryState));
        deviceConnection.subscribeToBatteryUpdates((success, batteryState) -> mBatteryLevelRelay.call(batteryState));
        deviceConnection.subscribeToHeartRateUpdates((success, heartRate) -> mHeartRateRelay.call(heartRate));
    }

    private void handleSliceConnection(@NonNull final DeviceConnection deviceConnection, final DeviceModel deviceModel) {
        // A null slice means another device type: its firmware version is read and CONNECTED is
        // reported at once. For a slice, CONNECTED waits until the age is read or the settings are
        // pushed.
        SliceConnection sliceConnection = deviceConnection.toSlice();
        if (null == sliceConnection) {
            deviceConnection.readFirmwareVersion((isSuccess, value) -> updateFirmwareVersion(deviceModel, (String) value));
            mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTED));
        } else {

            // Progress is ignored. Sync data goes to the relay, and only items carrying an
            // acknowledgement callback pass the filter set in onCreate.
            sliceConnection.setSyncListener(progress -> {}, syncData -> mSliceSyncRelay.call(syncData),
                                            (code, message) -> Timber.e("onError -> %s error with code %d occurred", message, code));

            sliceConnection.subscribeToSyncStatus( status -> {
                // For example, STARTED or IN_PROGRESS gives true; any other status, such as NONE,
                // gives false.
                mIsSyncing = status == SyncStatus.STARTED || status == SyncStatus.IN_PROGRESS;
                mSyncStatusRelay.call(status);
            });

            sliceConnection.readSoftwareVersion((isSuccess, value) -> updateFirmwareVersion(deviceModel, (String) value));

            // Gives the slice the foreground state at connect time; later changes come from the
            // foreground subscription.
            boolean isInForeground = ForegroundChecker.with(this).isForeground();
            sliceConnection.updateAppInForeground(isInForeground, isSuccess ->
                    Timber.i("On connection, setting appInForeground to %b success? %b", isInForeground, isSuccess));

            sliceConnection.readAge((isSuccess, o) -> {
                Integer age = (Integer) o;
                Timber.d("Reading age from Slice: %d", age);
                // Any age other than 255, with no reload requested, reports CONNECTED and starts a
                // sync. Otherwise the profile, slice settings and seven-day activity scores are
                // pushed through the helper. Its completion callback clears the reload flag,
                // reports CONNECTED and stores both saved-profile flags.
                if (age != 255 && !mShouldReloadSettings) {
                    mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTED));
                    sliceConnection.beginSync();
                } else {
                    Timber.i("Reloading settings to Slice... Reload flag set? %b", mShouldReloadSettings);
                    ProfileModel profileModel = ProfileModel.findOrCreate();
                    SliceSettingsModel sliceSettingsModel = SliceSettingsModel.findOrCreate();

                    SliceSettingsHelper sliceSettingsHelper = new SliceSettingsHelper(mHandler, sliceConnection,
                            getCurrentActivityScores(), profileModel, sliceSettingsModel, isSettingsSuccess -> {
                        mShouldReloadSettings = false;
                        mConnectionStateRelay.call(new DeviceState(mDevice, CONNECTED));
                        mSharedPrefs.edit()
                                .putBoolean(getString(R.string.key_saved_profile_to_couchbase),true)
                                .putBoolean(getString(R.string.key_saved_profile_to_slice),true)
                                .apply();
                    });

                    // Seeding both trackers with the profile value means the summary subscription
                    // sends RHR only once a later summary differs from it.
                    mLastRhr = profileModel.getRestingHeartRate();
                    mLastSentAverageRHR = mLastRhr;
                    sliceSettingsHelper.updateAllSettings(this);
                }
            });
        }
    }

    /**
     * Builds one score per PAI daily summary returned for a count of seven, in the order
     * findOrCreateMany returns them; the slice receives this list at connect time and on each
     * summary update.
     */
    private List<Double> getCurrentActivityScores() {
        List<Double> activityScores = new ArrayList<>();
        List<PaiDailySummaryModel> summaries = PaiDailySummaryModel.findOrCreateMany(7);
        for (PaiDailySummaryModel pds : summaries) {
            activityScores.add(pds.getDailyActivityScore());
        }
        return activityScores;
    }

    /**
     * Reports DISCONNECTED for the current device and removes that connection's callbacks; mDevice
     * and mDeviceConnection stay set.
     */
    private void handleConnectionError(DeviceConnection deviceConnection) {
        mConnectionStateRelay.call(new DeviceState(mDevice, DISCONNECTED));
        if (deviceConnection != null) {
            deviceConnection.unsubscribeAll();
        }
    }

    /**
     * String.valueOf turns the stored version into a string for the comparison, so the model is
     * saved only when the reported version actually changed.
     */
    private void updateFirmwareVersion(DeviceModel deviceModel, String firmwareVersion) {
        Timber.d("Firmware Version is %s", firmwareVersion);
        String oldFirmwareVersion = String.valueOf(deviceModel.getFirmwareVersion());
        if (!firmwareVersion.equals(oldFirmwareVersion)) {
            deviceModel.setFirmwareVersion(firmwareVersion);
            deviceModel.save();
        }
    }

    @NonNull
    private DeviceModel updateDeviceModel(@NonNull String serialNumber) {
        assert mDeviceConnection != null;
        DeviceModel deviceModel = DeviceModel.find(serialNumber);
        if (null == deviceModel) {
            deviceModel = DeviceModel.create(serialNumber);

            deviceModel.setName(mDeviceConnection.getDeviceName());
            deviceModel.setMacAddress(mDeviceConnection.getMacAddress());
            deviceModel.setType(mDeviceConnection.getType());
            deviceModel.save();
        } else if (mDeviceConnection != null && 
                (!Internals.checkBluetoothAddress(deviceModel.getMacAddress()) || !deviceModel.getMacAddress().equals(mDeviceConnection.getMacAddress()))) {
            deviceModel.setName(mDeviceConnection.getDeviceName());
            deviceModel.setMacAddress(mDeviceConnection.getMacAddress());
            deviceModel.setType(mDeviceConnection.getType());
            deviceModel.save();
        }
        mSharedPrefs.edit()
                .putString(getString(R.string.key_last_connected_serial_number), serialNumber)
                .apply();
        return deviceModel;
    }

    /**
     * Each getter exposes a relay read-only. A new subscriber first gets the latest value, e.g.
     * the DISCONNECTED placeholder before any device is set.
     */
    public Observable<DeviceState> getConnectionStateObservable() {
        return mConnectionStateRelay.asObservable();
    }

    public Observable<BatteryState> getBatteryLevelObservable() {
        return mBatteryLevelRelay.asObservable();
    }

    public Observable<Heartrate> getHeartRateObservable() {
        return mHeartRateRelay.asObservable();
    }

    public Observable<SyncStatus> getSyncStatusObservable() {
        return mSyncStatusRelay.asObservable();
    }

    /**
     * Null before any device is set and after resetDevice.
     */
    @Nullable
    public DeviceConnection getCurrentConnection() {
        return mDeviceConnection;
    }

    /////// Subscriptions Methods ///////

    private void initializeSubscriptions() {
        Timber.i("Initialize Subscription");
        // Summaries are used only when the list is non-empty and a device is connected. The first
        // element must be today's, and a one-second debounce collapses bursts of datastore updates
        // into one send. Activity scores are then sent, and RHR only if either value changed.
        // Example: last sent 60/58 and summary 60/57 send updateRestingHeartRate(60), and on
        // success the trackers become 60 and 57.
        mSubscriptions.add(mDatastore.getPaiDailySummariesObservable()
                .filter(summaries -> !summaries.isEmpty())
                .filter(summaries -> isConnected())
                .flatMap(summaries -> Observable.just(summaries.get(0)))
                .filter(PaiDailySummaryModel::isToday)
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    PaiDailySummaryModel summary = (PaiDailySummaryModel) o;
                    SliceConnection sliceConnection = updateSliceActivityScores(summary);

                    if (sliceConnection != null) {
                        int averageRhr = summary.getAverageRestingHeartRate();
                        int rhr = summary.getRestingHeartRate();

                        if (mLastSentAverageRHR != averageRhr || mLastRhr != rhr) {
                            Timber.d("Trying to update average RHR from %d to %d, with profile RHR from %d to %d", mLastSentAverageRHR, averageRhr, mLastRhr, rhr);
                            sliceConnection.updateRestingHeartRate(averageRhr, isSuccess -> {
                                Timber.d("Updating RHR: %b", isSuccess);
                                if (isSuccess) {
                                    mLastSentAverageRHR = averageRhr;
                                    mLastRhr = rhr;
                                }
                            });
                        }
                    }


                }));

        // Only changes in foreground state pass. Going to the background pushes the datastore, and
        // an IllegalStateException from that push is logged rather than thrown. A connected slice
        // is told the new state, and returning to the foreground also starts a sync.
        mSubscriptions.add(ForegroundChecker.with(this).observeForegroundState()
                .distinctUntilChanged()
                .subscribe(o -> {
                    Boolean isInForeground = (Boolean) o;

                    if (!isInForeground) {
                        try {
                            mDatastore.push();
                        } catch (IllegalStateException e) {
                            Timber.w("" + e);
                        }
                    }

                    if (mDeviceConnection != null && mDeviceConnection.isConnected()) {
                        SliceConnection sliceConnection = mDeviceConnection.toSlice();
                        if (sliceConnection != null) {
                            Timber.i("Is app in foreground? %b", isInForeground);
                            sliceConnection.updateAppInForeground(isInForeground, isSuccess -> Timber.d("Updating appInForeground success? %b", isSuccess));
                            if (isInForeground) {
                                sliceConnection.beginSync();
                            }
                        }
                    }
                }));

        // Only changes in the state pass, so repeated CONNECTED emissions from connect do not
        // dismiss again. CONNECTING matches no case but still updates the previous state. Example:
        // CONNECTED, then CONNECTING, then DISCONNECTED posts nothing, because the previous state
        // was CONNECTING.
        mSubscriptions.add(getConnectionStateObservable()
                .flatMap(o -> Observable.just(o.getConnectionState()))
                .distinctUntilChanged()
                .subscribe(o -> {
                    DeviceState.ConnectionState connectionState = (DeviceState.ConnectionState) o;

                    switch (connectionState) {
                        case DISCONNECTED:
                            if (mPreviousConnectionState == CONNECTED) {
                                showDisconnectionNotification();
                            }
                            break;
                        case CONNECTED:
                            dismissDisconnectionNotification();

                            break;
                    }
                    mPreviousConnectionState = connectionState;
                }));
    }

    /**
     * Acts only when the connection object is also a SliceConnection; the result is only logged
     * and nothing waits for it.
     */
    private void sendTimeMaybe() {
        if (mDeviceConnection instanceof SliceConnection) {
            Timber.i("Attempting to send time to SLICE");
            SliceConnection sliceConnection = ((SliceConnection) mDeviceConnection);
            sliceConnection.syncTime(isSuccess -> {
                if (isSuccess) {
                    Timber.i("Time sent to SLICE");
                } else {
                    Timber.e("Couldn't send time to SLICE");
                }
            });
        }
    }

    /**
     * Updates PAI from what syncs stored: the heart rates the heart-rate store holds for each day
     * the PAI engine keeps go to the PAI manager, which processes them with that day's workouts.
     */
    public void updatePaiFromStoredHeartRates() {
        // Map keys are parsed from each summary's date string, so two summaries with the same date
        // leave one entry, holding the later lookup.
        RealmStore heartRateStore = RealmStore.with(this);
        Map<DateTime, List<Heartrate>> heartRatesMap = new HashMap<>();
        for (DailySummary summary : mPaiManager.getDailySummaries()) {
            DateTime date = DateTime.parse(summary.date);
            heartRatesMap.put(date, heartRateStore.retrieveHeartRates(date));
        }
        mPaiManager.addHeartRates(heartRatesMap);
    }

    /**
     * Returns the slice connection it used, or null when nothing is connected or the device is not
     * a slice; the summary subscription relies on that null to skip the RHR update. The summary
     * only supplies logged values, and the scores sent come from getCurrentActivityScores.
     */
    public SliceConnection updateSliceActivityScores(PaiDailySummaryModel summary) {
        SliceConnection sliceConnection = null;
        if (mDeviceConnection != null && mDeviceConnection.isConnected()) {
            sliceConnection = mDeviceConnection.toSlice();
            if (null != sliceConnection) {
                List<Double> activityScores = getCurrentActivityScores();
                Timber.i("Trying to update activity scores %s with dailyPai=%f and accumulatedPai=%f", Arrays.toString(activityScores.toArray()), summary.getDailyPAI(), summary.getTotalPAI());
                sliceConnection.updateActivityScores(activityScores, isSuccess -> {
                    Timber.d("Updating activity scores: %b", isSuccess);
                });
            }
        }
        return sliceConnection;
    }

    private void uninitializeSubscriptions() {
        Timber.i("Uninitialize Core Subscriptions");
        // clear unsubscribes everything but leaves the composite usable, so onCreate could add to
        // it again.
        mSubscriptions.clear();
    }

    /**
     * A local binder: bound clients in the same process receive the service object itself.
     */
    public class CoreBinder extends Binder {

        public CoreService getService() {
            return CoreService.this;
        }

    }

    /**
     * Reached on a drop from CONNECTED. A slice gets no notification; it is reconnected only when
     * the AUTO_RECONNECT flag is on. Other device types get the disconnection notification. With
     * no device set, nothing happens.
     */
    private void showDisconnectionNotification() {
        if (mDevice != null) {
            if (mDevice.type == Model.SLICE) {
                if (mSharedPrefs.getBoolean(FeatureFlag.AUTO_RECONNECT.getKey(), false)) {
                    connect();
                }
            } else {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = NotificationFactory.createDisconnectionNotification(getApplicationContext());
                manager.notify(DISCONNECTION_NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Runs on every transition to CONNECTED; cancelling an ID with no posted notification has no
     * effect.
     */
    private void dismissDisconnectionNotification () {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(DISCONNECTION_NOTIFICATION_ID);
    }

    /**
     * Created with the service and registered in onCreate. It reinitializes PAI only when the
     * manager reports that it should for the current time, and it logs any exception instead of
     * letting it escape onReceive.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Time Intent Filter fired with %s", intent.getAction());
            if (mPaiManager.shouldReinitialize(DateTime.now())) {
                Timber.d("Re-initializing PAIManager");
                try {
                    mPaiManager.reinitialize();
                } catch (Exception e) {
                    Timber.e(Log.getStackTraceString(e));
                }
            }
        }
    };
}
