package com.renvolix.android.core.sdk.interfaces;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.enums.ArmPosition;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.sdk.listeners.OnDataStreamListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.android.core.sdk.listeners.OnErrorListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncErrorListener;
import com.renvolix.android.core.sdk.listeners.OnSliceSyncProgressListener;
import com.renvolix.android.core.sdk.listeners.OnSyncStatusListener;

import java.util.List;

/**
 * Interface for a connection to a MIO SLICE device.
 */
public interface SliceConnection extends MioDeviceConnection {

    /**
     * Subscribe to receive sync status updates.
     *
     * @param syncStatus Listens to sync status updates.
     */
    void subscribeToSyncStatus(@NonNull OnSyncStatusListener syncStatus);

    /**
     * Read configuration information about the MIO SLICE device.
     *
     * @param listener Listens to configuration information.
     */
    void readAge(@NonNull OnDeviceGetListener<Integer> listener);
    /**
     * Like readAge, each read answers only through its listener. When success is false the value
     * is null, so check success before unboxing an Integer result, or a NullPointerException
     * follows.
     */
    void readGender(@NonNull OnDeviceGetListener<Gender> listener);
    void readHeight(@NonNull OnDeviceGetListener<Integer> listener);
    /**
     * Maximum and resting heart rate are separate reads with separate callbacks, so a caller
     * needing both waits for two results.
     */
    void readMaxHeartRate(@NonNull OnDeviceGetListener<Integer> listener);
    void readRestingHeartRate(@NonNull OnDeviceGetListener<Integer> listener);
    void readWeight(@NonNull OnDeviceGetListener<Integer> listener);

    /**
     * Update configuration information on the MIO SLICE device.
     *
     * @param listener Listens to configuration information update.
     */
    void updateActivityScores(@NonNull List<Double> scores, @NonNull OnDeviceSetListener listener);
    void updateAge(@NonNull Integer age, @NonNull OnDeviceSetListener listener);
    void updateAntEnabled(@NonNull Boolean enabled, @NonNull OnDeviceSetListener listener);
    void updateAppInForeground(@NonNull Boolean inForeground, @NonNull OnDeviceSetListener listener);
    void updateArmPosition(@NonNull ArmPosition position, @NonNull OnDeviceSetListener listener);
    void updateAutoOnDisplayEnabled(@NonNull Boolean enabled, @NonNull OnDeviceSetListener listener);
    void updateGender(@NonNull Gender gender, @NonNull OnDeviceSetListener listener);
    void updateHeight(@NonNull Integer height, @NonNull OnDeviceSetListener listener);
    void updateMaxHeartRate(@NonNull Integer maxHeartRate, @NonNull OnDeviceSetListener listener);
    /**
     * The listener reports only a success flag and never the stored value. Notifications, screens,
     * brightness, timeout and the flag settings have no read method in this interface, so their
     * device state cannot be read back from here.
     */
    void updateNotifications(@NonNull List<Notification> notifications, @NonNull OnDeviceSetListener listener);
    void updateRestingHeartRate(@NonNull Integer restingHeartRate, @NonNull OnDeviceSetListener listener);
    void updateScreenBrightness(@NonNull Integer brightness, @NonNull OnDeviceSetListener listener);
    void updateScreenTimeout(@NonNull Integer timeout, @NonNull OnDeviceSetListener listener);
    void updateScreens(@NonNull List<Screen> screens, @NonNull OnDeviceSetListener listener);
    /**
     * True asks for 24-hour time and false for 12-hour time.
     */
    void updateTimeFormat(@NonNull Boolean use24Hour, @NonNull OnDeviceSetListener listener);
    void updateUnits(@NonNull DisplayUnit units, @NonNull OnDeviceSetListener listener);
    void updateVibrationEnabled(@NonNull Boolean enabled, @NonNull OnDeviceSetListener listener);
    /**
     * Weight, height and age travel as whole Integers in both reads and updates, so fractional
     * values must be rounded before sending.
     */
    void updateWeight(@NonNull Integer weight, @NonNull OnDeviceSetListener listener);

    /**
     * Sync the time on MIO SLICE device to the phone.
     *
     * @param listener Listens to Synced the time on MIO SLICE device to the phone.
     */
    void syncTime(@NonNull OnDeviceSetListener listener);

    /**
     * Begin slice record sync. Progress is presented through the progress callback.
     *
     * The sync data is returned using a single {@link com.renvolix.android.core.models.data.sync.SyncData} object.
     *
     * @param progressListener Listens to progressListener of sync.
     * @param completedListener Listens to the sync data when finished.
     * @param errorListener Listens to errors during the sync process.
     */
    void beginSync(@NonNull OnSliceSyncProgressListener progressListener, @NonNull OnSliceSyncCompletedListener completedListener, @NonNull OnSliceSyncErrorListener errorListener);

    /**
     * Begin slice record sync. Progress is presented through the progress callback.
     *
     * The sync data is returned using a single {@link com.renvolix.android.core.models.data.sync.SyncData} object.
     *
     * Note: This method expects that update listeners were set up via the {@link #setSyncListener(OnSliceSyncProgressListener,
     * OnSliceSyncCompletedListener, OnSliceSyncErrorListener)}.
     */
    void beginSync();

    /**
     * End slice record sync.
     */
    void endSync();

    /**
     * Subscribe to a data stream from MIO SLICE device, such as heart rate.
     *
     * @param dataListener Listens to data from MIO SLICE device.
     * @param errorListener Listens to errors.
     */
    void subscribeToDataStream(@NonNull OnDataStreamListener dataListener, @NonNull OnErrorListener errorListener);

    /**
     * Unsubscribe from a data stream from MIO SLICE device, such as heart rate.
     */
    void unsubscribeToDataStream();

    /**
     * Set a listener for get SLICE sync data.
     *
     * @param progressListener Listener for slice sync progress.
     * @param completedListener Listener for slice sync completed.
     * @param errorListener Listener for slice sync error.
     */
    void setSyncListener(@NonNull OnSliceSyncProgressListener progressListener, @NonNull OnSliceSyncCompletedListener completedListener, @NonNull OnSliceSyncErrorListener errorListener);
}
