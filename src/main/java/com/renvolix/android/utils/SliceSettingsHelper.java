/*
 * Pushes a user's profile and the device's settings through a SliceConnection, running each batch
 * as a Runnable posted to a Handler. Each batch makes a series of update calls and folds every
 * result into one success flag with a logical AND. The last callback in the batch hands that flag
 * to handleProfileSaveResponse or handleSettingsSaveResponse. Those handlers chain the other
 * pending batch after a success, repost the same batch after a failure until the retry limit is
 * reached, and report true or false to the listener given at construction. updateAllSettings runs
 * settings first, then the profile.
 */
package com.renvolix.android.utils;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.enums.ArmPosition;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SliceSettingsHelper {

    /**
     * Number of failed attempts that may be retried. With 3, a batch is posted at most four times
     * (the first try plus three retries), and only then does the listener get false.
     */
    private static final int MAX_NUMBER_OF_RETRIES = 3;

    private Handler mHandler;
    private SliceConnection mSliceConnection;
    /**
     * Read when the profile batch runs, not when it is built. The short constructor leaves this
     * empty, and the empty list is still sent after each profile batch.
     */
    private List<Double> mActivityScores = new ArrayList<>();
    private ProfileModel mProfileModel;
    private SliceSettingsModel mSliceSettingsModel;
    private OnDeviceSetListener mOnSettingsSetListener;

    /**
     * Running AND of the results within the current batch of each kind. Each run sets it back to
     * true, so a retry is not held false by an earlier failed attempt.
     */
    private boolean mWasProfileUpdateSuccessful;
    private boolean mWasSettingsUpdateSuccessful;

    /**
     * A null runnable means no work is pending for that kind. The response handlers test this to
     * decide whether to chain the other batch or report to the listener.
     */
    private Runnable mSaveProfileRunnable;
    private Runnable mSaveSettingsRunnable;
    /**
     * One counter shared by both batches. Every success and every give-up resets it to zero, so
     * the batch chained next starts with a fresh count.
     */
    private int mNumberOfRetries = 0;

    /**
     * A helper class to manage sync of settings through a Handler to the Slice Device.
     *
     * @param handler            The handler that the sync will occur in.
     * @param sliceConnection    The connection to send the data.
     * @param activityScores     List of preset activity scores.
     * @param profileModel       The model of the profile to sync from.
     * @param sliceSettingsModel The model of the settings to sync from.
     * @param onSettingsSetListener Callback to notify with the result of the sync
     */
    public SliceSettingsHelper(@NonNull Handler handler,
                               @NonNull SliceConnection sliceConnection,
                               @NonNull List<Double> activityScores,
                               @Nullable ProfileModel profileModel,
                               @Nullable SliceSettingsModel sliceSettingsModel,
                               @NonNull OnDeviceSetListener onSettingsSetListener) {
        mHandler = handler;
        mSliceConnection = sliceConnection;
        mActivityScores = activityScores;
        mProfileModel = profileModel;
        mSliceSettingsModel = sliceSettingsModel;
        mOnSettingsSetListener = onSettingsSetListener;
    }

    /**
     * A helper class to manage sync of settings through a Handler to the Slice Device.
     *
     * @param handler         The handler that the sync will occur in.
     * @param sliceConnection The connection to send the data.
     */
    public SliceSettingsHelper(@NonNull Handler handler, @NonNull SliceConnection sliceConnection,
                               @NonNull OnDeviceSetListener onSettingsSetListener) {
        // Both models are null here, so updateAllSettings on this instance only logs a warning.
        // Only the single-batch update methods, which take their model as an argument, do any
        // work.
        this(handler, sliceConnection, Collections.<Double>emptyList(), null, null, onSettingsSetListener);
    }

    /**
     * updateAllSettings will save profile and slice settings to the device
     */
    public void updateAllSettings(Context context) {
        // Both models are required. If either is null, nothing is posted and the listener is never
        // called.
        if (mSliceSettingsModel != null && mProfileModel != null) {
            // Both runnables are built before anything is posted. When the settings batch
            // succeeds, its handler finds mSaveProfileRunnable set and posts it next.
            mSaveSettingsRunnable = createSettingsRunnable(context, mSliceConnection, mSliceSettingsModel, isSuccess -> {
                handleSettingsSaveResponse(isSuccess);
            });
            mSaveProfileRunnable = createProfileRunnable(mSliceConnection, mProfileModel, isSuccess -> {
                handleProfileSaveResponse(isSuccess);
            });

            // Only settings are posted here. The profile batch follows from
            // handleSettingsSaveResponse.
            startSave(mSaveSettingsRunnable);
        } else {
            Timber.w("Can't sync settings to Slice. Settings models are null");
        }
    }

    /**
     * Save profile to device
     */
    public void updateProfileSettings(@NonNull ProfileModel profileModel) {
        // Overwrites any pending profile runnable. If a settings runnable is still pending from an
        // earlier call, it is chained after this batch succeeds.
        mSaveProfileRunnable = createProfileRunnable(mSliceConnection, profileModel, isSuccess -> {
            handleProfileSaveResponse(isSuccess);
        });
        startSave(mSaveProfileRunnable);
    }

    /**
     * Save Slice settings to device
     */
    public void updateSliceSettings(@NonNull Context context, @NonNull SliceSettingsModel sliceSettingsModel) {
        // The Context is kept by the runnable and used each time it runs, for the notification
        // permission check.
        mSaveSettingsRunnable = createSettingsRunnable(context, mSliceConnection, sliceSettingsModel, isSuccess -> {
            handleSettingsSaveResponse(isSuccess);
        });

        startSave(mSaveSettingsRunnable);
    }

    private void startSave(Runnable runnable) {
        Timber.d("Starting save %s", runnable.toString());
        // Runs the batch on the Handler's thread. After that, the update callbacks, not this
        // class, decide when the next step happens.
        mHandler.post(runnable);
    }

    /**
     * Receives the ANDed result of one profile batch. It either chains the settings batch, gives
     * up, or reposts the same runnable.
     */
    final void handleProfileSaveResponse(boolean isSuccess) {
        if (isSuccess) {
            Timber.d("handleProfileSaveResponse saved success, starting settings");
            mNumberOfRetries = 0;
            mSaveProfileRunnable = null;
            // Settings were already saved or never requested, so the whole sync has succeeded.
            if (mSaveSettingsRunnable == null) {
                mOnSettingsSetListener.call(true);
            } else {
                startSave(mSaveSettingsRunnable);
            }
        } else if (mNumberOfRetries >= MAX_NUMBER_OF_RETRIES) {
            Timber.e("handleProfileSaveResponse save failed: Retried %d times - giving up", mNumberOfRetries);
            mNumberOfRetries = 0;
            mSaveProfileRunnable = null;
            mSaveSettingsRunnable = null;
            mOnSettingsSetListener.call(false);
        } else {
            // Example: the first failure moves the counter from 0 to 1 and reposts the same
            // runnable. That runnable resends the model values captured when it was built.
            mNumberOfRetries++;
            Timber.w("handleProfileSaveResponse save failed: Automatically retrying save, attempt %d of %d", mNumberOfRetries, MAX_NUMBER_OF_RETRIES);
            startSave(mSaveProfileRunnable);
        }
    }

    /**
     * Mirror of handleProfileSaveResponse for the settings batch. Its success branch is what
     * chains the profile batch in updateAllSettings.
     */
    final void handleSettingsSaveResponse(boolean isSuccess) {
        if (isSuccess) {
            Timber.d("handleSettingsSaveResponse saved success, ending settings saving");
            mNumberOfRetries = 0;
            mSaveSettingsRunnable = null;
            // A null profile runnable means the profile was saved already or was never requested.
            if (mSaveProfileRunnable == null) {
                mOnSettingsSetListener.call(true);
            } else {
                startSave(mSaveProfileRunnable);
            }
        } else if (mNumberOfRetries >= MAX_NUMBER_OF_RETRIES) {
            Timber.e("handleSettingsSaveResponse save failed: Retried %d times - giving up", mNumberOfRetries);
            mNumberOfRetries = 0;
            mSaveSettingsRunnable = null;
            mSaveProfileRunnable = null;
            mOnSettingsSetListener.call(false);
        } else {
            mNumberOfRetries++;
            Timber.w("handleSettingsSaveResponse save failed: Automatically retrying save, attempt %d of %d", mNumberOfRetries, MAX_NUMBER_OF_RETRIES);
            startSave(mSaveSettingsRunnable);
        }
    }

    private Runnable createProfileRunnable(SliceConnection sliceConnection,
                                           ProfileModel profileModel,
                                           OnDeviceSetListener listener) {
        // Values are copied from the model now, so later edits to the model object do not change
        // what a retry sends. Height and weight are cast to int and truncated, so 175.9 cm is sent
        // as 175.
        final int age = profileModel.getAgeInYears();
        final DisplayUnit units = profileModel.getDisplayUnits();
        final Gender gender = profileModel.getGender();
        final int height = (int) profileModel.getHeightCm();
        final int maxHeartRate = profileModel.getMaxHeartRate();
        final int restingHeartRate = profileModel.getRestingHeartRate();
        final int weight = (int) profileModel.getWeightKg();

        return () -> {
            mWasProfileUpdateSuccessful = true;

            sliceConnection.updateGender(gender, isSuccess -> {
                Timber.d("updateGender to %s - isSuccess? %s", gender, isSuccess);
                // The &= keeps the flag false once any single update reports failure.
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateUnits(units, isSuccess -> {
                Timber.d("updateUnits to %s - isSuccess? %s", units.name(), isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateHeight(height, isSuccess -> {
                Timber.d("updateHeight to %d - isSuccess? %s", height, isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateMaxHeartRate(maxHeartRate, isSuccess -> {
                Timber.d("updateMaxHeartRate to %d - isSuccess? %s", maxHeartRate, isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateRestingHeartRate(restingHeartRate, isSuccess -> {
                Timber.d("updateRestingHeartRate to %d - isSuccess? %s", restingHeartRate, isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateWeight(weight, isSuccess -> {
                Timber.d("updateWeight to %d - isSuccess? %s", weight, isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;
            });

            // The batch result is read inside this callback, so it includes only those update
            // results delivered before it.
            sliceConnection.updateAge(age, isSuccess -> {
                Timber.d("updateAge to %d - isSuccess? %s", age, isSuccess);
                mWasProfileUpdateSuccessful &= isSuccess;

                Timber.d("Profile Update callback with %s", mWasProfileUpdateSuccessful);
                // The result is reported before the activity scores are sent. The scores' result
                // is only logged, so a failed score update never causes a retry or a false result.
                listener.call(mWasProfileUpdateSuccessful);

                sliceConnection.updateActivityScores(mActivityScores, isScoresSuccess -> {
                    Timber.i("updateActivityScores to %s - isSuccess? %s", Arrays.toString(mActivityScores.toArray()), isScoresSuccess);
                });
            });

        };
    }

    private Runnable createSettingsRunnable(@NonNull Context context,
                                            SliceConnection sliceConnection,
                                            SliceSettingsModel sliceSettingsModel,
                                            OnDeviceSetListener listener) {

        // Snapshot taken when the runnable is built, so a retry resends these same values even if
        // the model object changes afterwards.
        final boolean is24HrTimeFormat = sliceSettingsModel.is24HrTimeFormat();
        final boolean isAntEnabled = sliceSettingsModel.isAntEnabled();
        final boolean isAutoOnDisplayEnabled = sliceSettingsModel.isAutoOnDisplayEnabled();
        final ArmPosition armPosition = sliceSettingsModel.getArmPosition();
        final List<Notification> notifications = sliceSettingsModel.getNotifications();
        final List<Screen> screens = sliceSettingsModel.getScreens();
        final int screenBrightness = sliceSettingsModel.getScreenBrightness();
        final int screenTimeout = sliceSettingsModel.getScreenTimeout();
        final boolean vibrationEnabled = sliceSettingsModel.isVibrationEnabled();

        return () -> {
            mWasSettingsUpdateSuccessful = true;

            sliceConnection.updateAntEnabled(isAntEnabled, isSuccess -> {
                Timber.d("updateAntEnabled to %s - isSuccess? %s", isAntEnabled, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateArmPosition(armPosition, isSuccess -> {
                Timber.d("updateArmPosition to %s - isSuccess? %s", armPosition.name(), isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateAutoOnDisplayEnabled(isAutoOnDisplayEnabled, isSuccess -> {
                Timber.d("updateAutoOnDisplayEnabled to %s - isSuccess? %s", isAutoOnDisplayEnabled, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            // Filtered when the runnable runs, not when it is built, so each retry checks the
            // permissions granted at that moment.
            final ArrayList<Notification> checkedNotifications = doubleCheckNotifications(context, notifications);
            sliceConnection.updateNotifications(checkedNotifications, isSuccess -> {
                Timber.d("updateNotifications with list of %d items - isSuccess? %s", checkedNotifications.size(), isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateScreens(screens, isSuccess -> {
                Timber.d("updateScreens with list of %d items - isSuccess? %s", screens.size(), isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateScreenBrightness(screenBrightness, isSuccess -> {
                Timber.d("updateScreenBrightness to %d - isSuccess? %s", screenBrightness, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateScreenTimeout(screenTimeout, isSuccess -> {
                Timber.d("updateScreenTimeout to %d - isSuccess? %s", screenTimeout, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateTimeFormat(is24HrTimeFormat, isSuccess -> {
                Timber.d("updateTimeFormat to %s - isSuccess? %s", is24HrTimeFormat, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;
            });

            sliceConnection.updateVibrationEnabled(vibrationEnabled, isSuccess -> {
                Timber.d("updateVibrationEnabled to %s - isSuccess? %s", vibrationEnabled, isSuccess);
                mWasSettingsUpdateSuccessful &= isSuccess;

                Timber.d("Settings Update callback with %s", mWasSettingsUpdateSuccessful);
                // This last callback reports the batch result to the listener, which hands it to
                // the settings response handler.
                listener.call(mWasSettingsUpdateSuccessful);
            });
        };
    }

    /**
     * Some notifications require an explicit permission - that permission does not have to be set at the app level, but we must
     * check with the user at init and notification toggle
     * This check is to ensure we don't re-enable notifications if the permission is no longer set
     *
     * @return an array with notifications that cleared the permission check
     */
    @NonNull
    public static ArrayList<Notification> doubleCheckNotifications(@NonNull Context context, List<Notification> notifications) {
        // Builds a new list and leaves the input untouched. Only INCOMING_CALL and SOCIAL can
        // pass, each one only if its permission group is granted. Any other notification kind has
        // no case and is dropped. Duplicates that pass are kept. Example: [INCOMING_CALL, SOCIAL]
        // with only PHONE granted gives [INCOMING_CALL]. A null list, or a null element reaching
        // the switch, throws NullPointerException.
        final ArrayList<Notification> checkedNotifications = new ArrayList<>();

        for (Notification notification : notifications) {
            switch (notification) {
                case INCOMING_CALL:
                    if (PermissionUtils.hasPermission(context, PermissionUtils.PermissionGroup.PHONE)) {
                        checkedNotifications.add(Notification.INCOMING_CALL);
                    }
                    break;

                case SOCIAL:
                    if (PermissionUtils.hasPermission(context, PermissionUtils.PermissionGroup.SMS)) {
                        checkedNotifications.add(Notification.SOCIAL);
                    }
                    break;
            }
        }

        return checkedNotifications;
    }

    /**
     * Some notifications require an explicit permission - that permission does not have to be set at the app level, but we must
     * check with the user at init and notification toggle
     * This check is to ensure we don't re-enable notifications if the permission is no longer set
     *
     * @return a hash set with notifications that cleared the permission check
     */
    @NonNull
    public static HashSet<Notification> doubleCheckNotifications(@NonNull Context context, Set<Notification> notifications) {
        // Copies the set into a list and reuses the list version, so the same rules apply. The
        // result is a fresh HashSet, so it has no defined order.
        return new HashSet<>(doubleCheckNotifications(context, new ArrayList<>(notifications)));
    }
}
