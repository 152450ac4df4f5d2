/*
 * Adapts the app's generic device-connection interface to one wearable reached through the SDK's
 * SliceDevice, which is looked up by MAC address at construction and shared with the base class.
 * Most update and read methods translate app enums and boxed values into SDK types, call the
 * matching SDK method, and reduce its success and failure callbacks to a boolean plus a value,
 * with fixed fallbacks such as -1, false or null on failure. Sync keeps state: listeners are
 * stored by setSyncListener or the three-argument beginSync, and the parameterless beginSync runs
 * the SDK sync while moving mSyncStatus through STARTED, IN_PROGRESS and COMPLETED, reporting each
 * change to an optional status listener. Firmware update and live data streaming wrap SDK
 * callbacks in the same way, and the stream's subscription UUID is kept for unsubscribing.
 * unsubscribeAll clears the listeners, may abort a sync, and cancels the stream.
 */
package com.renvolix.android.core.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renvolix.android.core.models.data.sync.SyncData;
import com.renvolix.android.core.models.enums.ArmPosition;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.models.enums.SyncStatus;
import com.renvolix.android.core.sdk.errors.DFUError;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.core.sdk.listeners.OnDFUCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnDFUErrorListener;
import com.renvolix.android.core.sdk.listeners.OnDFUStatusListener;
import com.renvolix.android.core.sdk.listeners.OnDataStreamListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.android.core.sdk.listeners.OnErrorListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncErrorListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncProgressListener;
import com.renvolix.android.core.sdk.listeners.OnSyncStatusListener;
import com.renvolix.android.core.utils.FileUtils;
import com.renvolix.devicesdk.SliceDevice;
import com.renvolix.devicesdk.SliceManager;
import com.renvolix.devicesdk.data_structures.DFUManifest;
import com.renvolix.devicesdk.data_structures.DisplayScreens;
import com.renvolix.devicesdk.data_structures.NotificationCategories;
import com.renvolix.devicesdk.data_structures.SliceVersion;
import com.renvolix.devicesdk.data_structures.WearingHand;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Implements SliceConnection on top of DeviceConnection; every device call below goes through
 * mSliceDevice, and sync state lives in the fields that follow.
 */
public class PaiDeviceConnection extends DeviceConnection implements SliceConnection {

    /**
     * Last sync phase set by updateSyncStatus; it starts at NONE, and nothing in this class sets
     * it back to NONE.
     */
    private SyncStatus mSyncStatus = SyncStatus.NONE;
    /**
     * Optional observer of sync phase changes; while it is null, phase changes are only stored in
     * mSyncStatus.
     */
    private OnSyncStatusListener mOnSyncStatusListener;
    /**
     * The three sync callbacks must all be non-null before beginSync() starts anything; they are
     * replaced together by setSyncListener or the three-argument beginSync and cleared together by
     * unsubscribeAll.
     */
    private OnSliceSyncProgressListener mOnSliceSyncProgressListener;
    private OnSliceSyncCompletedListener mOnSliceSyncCompletedListener;
    private OnSliceSyncErrorListener mOnSliceSyncErrorListener;

    /**
     * Handle returned by subscribeSliceStream; it stays null until the first subscription, and
     * only the latest subscription's handle is kept.
     */
    @Nullable
    UUID mSliceDataStreamUUID;
    /**
     * SDK device for this connection's MAC address, set once in the constructor.
     */
    protected SliceDevice mSliceDevice;

    /**
     * Package-private, so instances are created from code in this package. The SliceDevice is also
     * stored as the inherited mHrDevice, so inherited operations that use mHrDevice and the
     * methods here act on the one SDK object.
     */
    PaiDeviceConnection(@NonNull final Context context, @NonNull final String macAddress, @NonNull final Model type) {
        Timber.v("Creating a new PaiDeviceConnection for %s with address: %s", type.name(), macAddress);
        mSliceDevice = SliceManager.with(context).getSliceDevice(macAddress);
        mHrDevice = mSliceDevice;
        mType = type;
    }

    //-----------------------------------------------------------------------------------
    // Implementation of SliceConnection
    //-----------------------------------------------------------------------------------

    @Override
    public SliceConnection toSlice() {
        // Returns itself, so code holding the generic connection can reach the Slice-specific
        // methods.
        return this;
    }

    @Override
    public void readFirmwareVersion(@NonNull final OnDeviceGetListener<String> onDeviceGetListener) {
        // Reported synchronously with success true; the value is the bootloader part of the
        // device's current version, while readSoftwareVersion reports the application part.
        onDeviceGetListener.call(true, mSliceDevice.getCurrentVersion().getBootloader().toString());
    }

    @Override
    public void readSoftwareVersion(@NonNull final OnDeviceGetListener<String> onDeviceGetListener) {
        onDeviceGetListener.call(true, mSliceDevice.getCurrentVersion().getApplication().toString());
    }

    @Override
    public boolean shouldPerformDfu(@NonNull final File manifest) {
        // Defaults to false, so a manifest that fails to parse as JSON is treated as needing no
        // update.
        boolean shouldPerform = false;
        try {
            // The whole manifest file is read into a string, parsed into a DFUManifest and wrapped
            // as a SliceVersion, so the SDK can compare it with the device's current version.
            final String manifestString = FileUtils.readFile(manifest);
            final SliceVersion manifestVersion = new SliceVersion(new DFUManifest(manifestString));
            shouldPerform = mSliceDevice.shouldPerformDFU(manifestVersion);
        } catch (JSONException e) {
            Timber.e(Log.getStackTraceString(e));
        }
        return shouldPerform;
    }

    @Override
    public String beginFirmwareUpdate(@NonNull final File otaFile, @NonNull final OnDFUStatusListener onDFUStatusListener, @NonNull final OnDFUCompletedListener onDFUCompletedListener, @NonNull final OnDFUErrorListener<DFUError> onDFUErrorListener) {
        // Returns whatever String startDFU returns. The first callback maps DFU phases, the second
        // forwards progress unchanged to the status listener, and the third reports errors.
        return mSliceDevice.startDFU(otaFile.getAbsolutePath(),
                dfuStatus -> {
                    // Only ABORTED and COMPLETED reach the caller's listeners; STARTED is only
                    // logged, and any other phase does nothing.
                    switch (dfuStatus) {
                        case STARTED:
                            Timber.d("DFU Started");
                            break;
                        case ABORTED:
                            Timber.d("DFU Aborted");
                            // An abort is reported through the error listener, so callers handle
                            // it like a DFU failure, distinguished only by its message.
                            onDFUErrorListener.call(new DFUError("DFU was aborted"));
                            break;
                        case COMPLETED:
                            Timber.d("DFU Completed");
                            onDFUCompletedListener.call();
                            break;
                    }
                },
                onDFUStatusListener::call,
                dfuError -> {
                    // The SDK's error detail goes only to the log; the caller receives a fixed
                    // message.
                    Timber.e("DFU ERROR: %s", dfuError.getError());
                    onDFUErrorListener.call(new DFUError("DFU ERROR"));
                });
    }

    @Override
    public void endFirmwareUpdate() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void subscribeToDataStream(@NonNull final OnDataStreamListener onDataStreamListener, @NonNull final OnErrorListener onErrorListener) {
        // The SDK returns a subscription handle, stored so unsubscribeToDataStream can cancel it.
        // Each sample is delivered with success true and each error message with success false.
        mSliceDataStreamUUID = mSliceDevice.subscribeSliceStream(
                sliceStreamData -> onDataStreamListener.call(true, sliceStreamData),
                message -> onErrorListener.call(false, message)
        );
    }

    @Override
    public void unsubscribeToDataStream() {
        // Skips the call when no subscription was ever made; the handle is not cleared afterwards.
        if (mSliceDataStreamUUID != null) {
            mSliceDevice.unsubscribe(mSliceDataStreamUUID);
        }
    }

    @Override
    public void subscribeToSyncStatus(@NonNull final OnSyncStatusListener onSyncStatusListener) {
        // Only stores the listener; from then on updateSyncStatus calls it on every phase change.
        // A later call replaces the earlier listener.
        mOnSyncStatusListener = onSyncStatusListener;
    }

    @Override
    public void setSyncListener(@NonNull final OnSliceSyncProgressListener onSliceSyncProgressListener, @NonNull final OnSliceSyncCompletedListener onSliceSyncCompletedListener, @NonNull final OnSliceSyncErrorListener onSliceSyncErrorListener) {
        mOnSliceSyncProgressListener = onSliceSyncProgressListener;
        mOnSliceSyncCompletedListener = onSliceSyncCompletedListener;
        mOnSliceSyncErrorListener = onSliceSyncErrorListener;
        // Registers the parameterless beginSync as the SDK's data-available callback, so a sync
        // starts on its own whenever the device reports new data, using the listeners just stored.
        mSliceDevice.setDataAvailableListener(this::beginSync);
    }

    @Override
    public void beginSync(@NonNull final OnSliceSyncProgressListener onSliceSyncProgressListener, @NonNull final OnSliceSyncCompletedListener onSliceSyncCompletedListener, @NonNull final OnSliceSyncErrorListener onSliceSyncErrorListener) {
        // Replaces any listeners stored by setSyncListener, so a sync that the device triggers
        // later also reports to these.
        mOnSliceSyncProgressListener = onSliceSyncProgressListener;
        mOnSliceSyncCompletedListener = onSliceSyncCompletedListener;
        mOnSliceSyncErrorListener = onSliceSyncErrorListener;
        beginSync();
    }

    @Override
    public void beginSync() {
        // Returns silently when any listener is missing or the status is IN_PROGRESS; NONE,
        // STARTED and COMPLETED let a new sync start.
        if (mOnSliceSyncProgressListener == null || mOnSliceSyncCompletedListener == null || mOnSliceSyncErrorListener == null || mSyncStatus == SyncStatus.IN_PROGRESS) return;

        // The status becomes STARTED now, IN_PROGRESS on each progress callback and COMPLETED on
        // success or error, and each step also notifies mOnSyncStatusListener if one is set.
        updateSyncStatus(SyncStatus.STARTED);

        mSliceDevice.startSync(syncStatusValue -> {
            Timber.d("OnSliceSyncStatusListener -> %s", syncStatusValue);
            // Set on every progress value, so the status listener is called once per progress
            // update rather than once per sync.
            updateSyncStatus(SyncStatus.IN_PROGRESS);
            mOnSliceSyncProgressListener.call(syncStatusValue);
        }, (data, syncAck) -> {
            Timber.d("OnSliceSyncCompleteListener -> Is syncack null? %b", syncAck == null);
            // The raw SDK data is converted to SyncData and carries the SDK's acknowledgement
            // callback, which may be null, as the log line checks; acknowledging is left to
            // whoever receives the SyncData.
            final SyncData syncData = SyncData.from(data);
            syncData.setAcknowledgementCallback(syncAck);
            // The completed listener runs before the status changes to COMPLETED, so during that
            // call mSyncStatus is still IN_PROGRESS, or STARTED if no progress arrived, and a
            // beginSync started from inside it is ignored only in the first case.
            mOnSliceSyncCompletedListener.call(syncData);
            updateSyncStatus(SyncStatus.COMPLETED);
        }, syncError -> {
            Timber.d("OnSliceSyncErrorListener -> %s", syncError.getError());
            // Unlike the success path, the status becomes COMPLETED before the error listener
            // runs, so a retry started from that listener passes the guard. The error code passed
            // is always 0, and only the SDK's message tells errors apart.
            updateSyncStatus(SyncStatus.COMPLETED);
            mOnSliceSyncErrorListener.call(0, syncError.getError());
        });
    }

    @Override
    public void endSync() {
        // mSyncStatus is not touched here; it changes only when one of the sync callbacks fires.
        mSliceDevice.abortSync();
    }

    @Override
    public void updateGender(@NonNull final Gender gender, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Any gender other than MALE is sent as the SDK's FEMALE.
        final com.renvolix.devicesdk.data_structures.Gender sliceGender = (gender == Gender.MALE) ? com.renvolix.devicesdk.data_structures.Gender.MALE : com.renvolix.devicesdk.data_structures.Gender.FEMALE;
        // The SDK's message is dropped, and the listener gets only true on success or false on
        // failure; every update method below follows this pattern.
        mSliceDevice.setGender(sliceGender, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readGender(@NonNull final OnDeviceGetListener<Gender> onDeviceGetListener) {
        mSliceDevice.readGender(
                data -> onDeviceGetListener.call(true, (data == com.renvolix.devicesdk.data_structures.Gender.MALE) ? Gender.MALE : Gender.FEMALE),
                message -> onDeviceGetListener.call(false, null)
        );
    }

    @Override
    public void updateAge(@NonNull final Integer age, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setAge(age, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readAge(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        // On failure the value is -1 with success false. The height, weight and heart-rate reads
        // below use the same sentinel, so callers should check the flag before the number.
        mSliceDevice.readAge(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, -1));
    }

    @Override
    public void updateHeight(@NonNull final Integer height, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setHeight(height, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readHeight(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        mSliceDevice.readHeight(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, -1));
    }

    @Override
    public void updateWeight(@NonNull final Integer weight, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setWeight(weight, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readWeight(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        mSliceDevice.readWeight(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, -1));
    }

    @Override
    public void updateMaxHeartRate(@NonNull final Integer heartRate, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setHrMax(heartRate, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readMaxHeartRate(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        mSliceDevice.readHrMax(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, -1));
    }

    @Override
    public void updateRestingHeartRate(@NonNull final Integer heartRate, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setHrRest(heartRate, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void readRestingHeartRate(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        mSliceDevice.readHrRest(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, -1));
    }

    @Override
    public void updateVibrationEnabled(@NonNull final Boolean isVibrationEnabled, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setVibratorEnabled(isVibrationEnabled, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readVibrationEnabled(@NonNull final OnDeviceGetListener<Boolean> onDeviceGetListener) {
        // Boolean reads report false on failure, which looks the same as a real disabled value, so
        // only the success flag tells them apart.
        mSliceDevice.readVibratorEnabled(isVibrationEnabled -> onDeviceGetListener.call(true, isVibrationEnabled),
                message -> onDeviceGetListener.call(false, false));
    }

    @Override
    public void updateAntEnabled(@NonNull final Boolean isAntEnabled, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setAntEnabled(isAntEnabled, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readAntEnabled(@NonNull final OnDeviceGetListener<Boolean> onDeviceGetListener) {
        mSliceDevice.readAntEnabled(isAntEnabled -> onDeviceGetListener.call(true, isAntEnabled),
                message -> onDeviceGetListener.call(false, false));
    }

    @Override
    public void updateAppInForeground(@NonNull final Boolean isAppInForeground, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setAppIsInForeground(isAppInForeground, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readAppInForeground(@NonNull final OnDeviceGetListener<Boolean> onDeviceGetListener) {
        mSliceDevice.readAppIsInForeground(isAppInForeground -> onDeviceGetListener.call(true, isAppInForeground),
                message -> onDeviceGetListener.call(false, false));
    }

    @Override
    public void updateAutoOnDisplayEnabled(@NonNull final Boolean isAutoOnDisplayEnabled, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // The app's auto-on display setting is stored on the device as the raise-to-wake flag.
        mSliceDevice.setRaiseToWake(isAutoOnDisplayEnabled, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readAutoOnDisplayEnabled(@NonNull final OnDeviceGetListener<Boolean> onDeviceGetListener) {
        mSliceDevice.readRaiseToWake(isAutoOnDisplayEnabled -> onDeviceGetListener.call(true, isAutoOnDisplayEnabled),
                message -> onDeviceGetListener.call(false, false));
    }

    @Override
    public void updateArmPosition(@NonNull final ArmPosition armPosition, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Anything other than LEFT is sent as RIGHT, and readArmPosition maps values back the same
        // way.
        final WearingHand hand = (armPosition == ArmPosition.LEFT) ? WearingHand.LEFT : WearingHand.RIGHT;
        mSliceDevice.setWearingHand(hand, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readArmPosition(@NonNull final OnDeviceGetListener<ArmPosition> onDeviceGetListener) {
        mSliceDevice.readWearingHand(wearingHand -> onDeviceGetListener.call(true, (wearingHand == WearingHand.LEFT) ? ArmPosition.LEFT : ArmPosition.RIGHT),
                message -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void syncTime(@NonNull final OnDeviceSetListener onDeviceSetListener) {
        // The device takes whole seconds since the Unix epoch, and integer division drops the
        // milliseconds: for example, 1234567890999 ms becomes 1234567890 s.
        mSliceDevice.setCurrentTime(System.currentTimeMillis() / 1000, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void updateTimeFormat(@NonNull final Boolean is24HrTimeFormat, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // The device stores a 12-hour flag, so the app's 24-hour flag is inverted here and again
        // in readTimeFormat: true is stored as false on the device and reads back as true.
        mSliceDevice.set12hClock(!is24HrTimeFormat, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readTimeFormat(@NonNull final OnDeviceGetListener<Boolean> onDeviceGetListener) {
        // On failure the value is false, which also reads as a 12-hour setting, so check the
        // success flag.
        mSliceDevice.read12hClock(is12HrTimeFormat -> onDeviceGetListener.call(true, !is12HrTimeFormat),
                message -> onDeviceGetListener.call(false, false));
    }

    @Override
    public void updateUnits(@NonNull final DisplayUnit displayUnits, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Only IMPERIAL sets the imperial flag; every other unit is sent as not imperial, and
        // readUnits maps false back to METRIC.
        mSliceDevice.setImperialUnits(displayUnits == DisplayUnit.IMPERIAL, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readUnits(@NonNull final OnDeviceGetListener<DisplayUnit> onDeviceGetListener) {
        mSliceDevice.readIsImperialUnitsEnabled(data -> onDeviceGetListener.call(true, data ? DisplayUnit.IMPERIAL : DisplayUnit.METRIC), configError -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void updateScreenTimeout(@NonNull final Integer timeout, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setDisplayTimeout(timeout, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readScreenTimeout(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        // Unlike the other integer reads, timeout and brightness report null on failure rather
        // than -1.
        mSliceDevice.readDisplayTimeout(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void updateScreenBrightness(@NonNull final Integer brightness, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        mSliceDevice.setDisplayBrightness(brightness, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readScreenBrightness(@NonNull final OnDeviceGetListener<Integer> onDeviceGetListener) {
        mSliceDevice.readDisplayBrightness(data -> onDeviceGetListener.call(true, data),
                message -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void updateNotifications(@NonNull final List<Notification> notifications, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Starts from an empty bitmask (0L), so any category not enabled below is turned off on
        // the device. Null entries are skipped, and Notification values without a case enable
        // nothing.
        final NotificationCategories notificationCategories = new NotificationCategories(0L);
        for (final Notification notification : notifications) {
            if (notification == null) {
                continue;
            }
            switch (notification) {
                case SOCIAL:
                    // SOCIAL covers two SDK categories, so both are enabled together.
                    notificationCategories.enableNotification(NotificationCategories.Type.INSTANT_MESSAGE);
                    notificationCategories.enableNotification(NotificationCategories.Type.SMS_MMS);
                    break;
                case INCOMING_CALL:
                    notificationCategories.enableNotification(NotificationCategories.Type.CALL);
                    break;
            }
        }
        mSliceDevice.setPhoneNotifCategories(notificationCategories, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    public void readNotifications(@NonNull final OnDeviceGetListener<List<Notification>> onDeviceGetListener) {
        // Every SDK category is checked. Both message categories map to SOCIAL and the Set merges
        // them, so a device with SMS_MMS and CALL enabled yields SOCIAL and INCOMING_CALL.
        // Categories without a case are dropped.
        mSliceDevice.readPhoneNotifCategories(notificationCategories -> {
            final Set<Notification> notifications = new HashSet<>();
            for (final NotificationCategories.Type category : NotificationCategories.Type.values()) {
                if (notificationCategories.isNotificationEnabled(category)) {
                    switch (category) {
                        case INSTANT_MESSAGE:
                            notifications.add(Notification.SOCIAL);
                            break;
                        case SMS_MMS:
                            notifications.add(Notification.SOCIAL);
                            break;
                        case CALL:
                            notifications.add(Notification.INCOMING_CALL);
                            break;
                    }
                }
            }
            final List<Notification> notificationList = new ArrayList<>(notifications);
            // Sorting uses the enum's declaration order, giving a fixed order regardless of
            // HashSet iteration.
            Collections.sort(notificationList);
            onDeviceGetListener.call(true, notificationList);
        }, message -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void updateScreens(@NonNull final List<Screen> screens, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Starts with no screens enabled, so the list passed in becomes the full set shown on the
        // device; Screen values without a case are not enabled.
        final DisplayScreens displayScreens = new DisplayScreens(0L);
        for (final Screen screen : screens) {
            switch (screen) {
                case CALORIES:
                    displayScreens.enableScreen(DisplayScreens.Screen.CALORIES);
                    break;
                case SLEEP:
                    displayScreens.enableScreen(DisplayScreens.Screen.SLEEP);
                    break;
                case STEPS:
                    displayScreens.enableScreen(DisplayScreens.Screen.STEPS);
                    break;
                case DISTANCE:
                    displayScreens.enableScreen(DisplayScreens.Screen.DISTANCE);
                    break;
            }
        }
        mSliceDevice.setDisplayScreens(displayScreens,
                message -> {
                    // The listener fires first, and the SDK message is then logged only for
                    // diagnostics.
                    onDeviceSetListener.call(true);
                    Timber.d("setDisplayScreens successful message: %s", message);
                },
                message -> {
                    onDeviceSetListener.call(false);
                    Timber.d("setDisplayScreens unsuccessful message: %s", message);
                });
    }

    public void readScreens(@NonNull final OnDeviceGetListener<List<Screen>> onDeviceGetListener) {
        mSliceDevice.readDisplayScreens(displayScreens -> {
            final List<Screen> screens = new ArrayList<>();
            for (final DisplayScreens.Screen screenType : DisplayScreens.Screen.values()) {
                if (displayScreens.isScreenEnabled(screenType)) {
                    switch (screenType) {
                        case STEPS:
                            screens.add(Screen.STEPS);
                            break;
                        case CALORIES:
                            screens.add(Screen.CALORIES);
                            break;
                        case SLEEP:
                            screens.add(Screen.SLEEP);
                            break;
                        case DISTANCE:
                            screens.add(Screen.DISTANCE);
                            break;
                    }
                }
            }
            // Sorted by Screen declaration order, so the result does not depend on the order of
            // the SDK's enum.
            Collections.sort(screens);
            onDeviceGetListener.call(true, screens);
        }, message -> onDeviceGetListener.call(false, null));
    }

    @Override
    public void updateActivityScores(@NonNull final List<Double> activityScores, @NonNull final OnDeviceSetListener onDeviceSetListener) {
        // Requires exactly seven scores; with any other count the method logs and returns without
        // calling the listener, so the caller gets no callback.
        if (activityScores.size() != 7) {
            Timber.e("Activity score size needs to be exactly 7, currently is %d", activityScores.size());
            return;
        }

        Timber.d("ActivityScores are: %s", Arrays.toString(activityScores.toArray()));

        // Each double is narrowed to float for the SDK, which keeps only about seven significant
        // digits.
        final List<Float> scores = new ArrayList<>(activityScores.size());
        for (final double activityScore : activityScores) {
            scores.add((float) activityScore);
        }
        mSliceDevice.setActivityScores(scores, message -> onDeviceSetListener.call(true), message -> onDeviceSetListener.call(false));
    }

    @Override
    public void unsubscribeAll() {
        // Base teardown runs first, then the Slice-specific state is cleared.
        super.unsubscribeAll();
        Timber.d("Unsubscribe from PaiDeviceConnection");
        // An abort is sent only when a sync has started at least once and all three sync listeners
        // are still set; mSyncStatus is not reset to NONE here.
        if (mSyncStatus != SyncStatus.NONE && mOnSliceSyncProgressListener != null && mOnSliceSyncCompletedListener != null && mOnSliceSyncErrorListener != null) {
            mSliceDevice.abortSync();
        }
        mOnSyncStatusListener = null;
        mOnSliceSyncProgressListener = null;
        mOnSliceSyncCompletedListener = null;
        mOnSliceSyncErrorListener = null;
        // Clearing the data-available callback stops the device from triggering beginSync after
        // teardown.
        mSliceDevice.setDataAvailableListener(null);

        // Also cancels the live stream if a handle was stored.
        unsubscribeToDataStream();
    }

    private void updateSyncStatus(SyncStatus syncStatus) {
        // Stored even when no listener is set, so beginSync's guard and unsubscribeAll see the
        // latest phase.
        mSyncStatus = syncStatus;
        if (mOnSyncStatusListener != null) {
            mOnSyncStatusListener.call(mSyncStatus);
        }
    }


}
