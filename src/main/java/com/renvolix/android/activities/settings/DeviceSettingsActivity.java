/*
 * Hosts the band's settings screens, the main device settings fragment and its sub-screens for
 * notifications, screens, alarms and brightness, all swapped in one container, and writes each
 * screen's edits to the connected band. Each fragment's save callback stores a job in
 * mSaveSettingsRunnable and posts it through startSave. The job calls the band asynchronously and
 * sends the outcome to handleSaveResponse, which retries automatically up to MAX_NUMBER_OF_RETRIES
 * times and then shows a success or error dialog. Where settings are copied into the local
 * SliceSettingsModel, that happens only after the band reports success. Back navigation and the
 * toolbar save both ask the current fragment, through UpdatableSettings, whether there are unsaved
 * changes.
 */
package com.renvolix.android.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.data.AlarmSetting;
import com.renvolix.android.core.models.enums.DayOfWeek;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.fragments.base.BaseSettingsFragment;
import com.renvolix.android.fragments.dialogs.LoadingProgressDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveChangesDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveErrorDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveSuccessfulDialogFragment;
import com.renvolix.android.fragments.settings.AlarmSettingsFragment;
import com.renvolix.android.fragments.settings.DeviceScreenSettingsFragment;
import com.renvolix.android.fragments.settings.DeviceSettingsFragment;
import com.renvolix.android.fragments.settings.NotificationSettingsFragment;
import com.renvolix.android.fragments.settings.ScreenBrightnessSettingsFragment;
import com.renvolix.android.fragments.settings.UpdatableSettings;
import com.renvolix.android.models.settings.DeviceSettingsViewModel;
import com.renvolix.devicesdk.SliceDevice;
import com.renvolix.devicesdk.SliceManager;
import com.renvolix.devicesdk.data_structures.Alarm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Every sub-screen replaces the fragment in R.id.fragment_device_settings and is pushed on the
 * back stack, while the main DeviceSettingsFragment is added without one, so back from a
 * sub-screen returns to the main screen.
 */
public class DeviceSettingsActivity extends BaseActivity implements BaseSettingsFragment.OnSettingChangeListener,
        DeviceSettingsFragment.OnAlarmsClickedListener,
        DeviceSettingsFragment.OnDeviceScreenClickedListener,
        DeviceSettingsFragment.OnNotificationsClickedListener,
        DeviceSettingsFragment.OnScreenBrightnessClickedListener,
        DeviceSettingsFragment.OnDeviceSettingsSavedListener,
        DeviceSettingsFragment.OnUpdateFirmwareClickedListener,
        AlarmSettingsFragment.OnAlarmsSavedListener,
        DeviceScreenSettingsFragment.OnDeviceScreenSettingsSavedListener,
        NotificationSettingsFragment.OnNotificationSettingsSavedListener,
        ScreenBrightnessSettingsFragment.OnScreenBrightnessSavedListener,
        SaveChangesDialogFragment.SaveChangesListener,
        SaveErrorDialogFragment.SaveErrorDialogListener {

    /**
     * Automatic retries after a failed save. With 3, a save that keeps failing is tried four
     * times: the counter goes 0→1→2→3, and the fourth failure sees 3 >= 3 and shows the error
     * dialog.
     */
    private static final int MAX_NUMBER_OF_RETRIES = 3;

    /**
     * Automatic retries made for the current save. Zero also means the loading dialog still has to
     * be shown; the counter is reset when a save succeeds or gives up.
     */
    private int mNumberOfRetries = 0;
    /**
     * Reset to true at the start of every device settings attempt and ANDed with each band reply,
     * so one failed update marks the whole attempt failed.
     */
    private boolean mDeviceSettingsSuccess = true;    // used for determining multiple calls from a single save
    /**
     * The last save job built by an onXxxSaved callback. Automatic retries and the error dialog's
     * try again rerun this same job, and onStop drops it while it is still queued.
     */
    private Runnable mSaveSettingsRunnable;

    /**
     * Read from the launching intent and used to look up the DeviceModel shown on the main screen.
     */
    private String mSerialNumber = "";
    /**
     * Read from the launching intent and passed through to the main screen's view model.
     */
    private boolean mShouldPerformDfu = false;

    private SliceSettingsModel mSliceSettingsModel;

    /**
     * Created with the activity on the main thread, so posted save jobs run on the main looper.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.textview_toolbar_title) TextView mToolbarTitleTextView;
    @BindView(R.id.button_toolbar_save) TextView mToolbarSaveTextView;

    //region Activity methods
    @Override
    public void onBackPressed() {
        // Same path as the toolbar back button: unsaved changes first open the save-changes
        // dialog.
        backPressed();
    }

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed(){
        backPressed();
    }

    @OnClick(R.id.button_toolbar_save)
    void onToolbarSaveClicked(){
        // The result is ignored here, so the toolbar save never navigates away.
        save();
    }

    @Override
    public void onSaveClicked() {
        // Called by the save-changes dialog. save() returns true only when there was nothing to
        // save, so the screen closes at once only then; otherwise the save was handed to the
        // fragment and the screen stays open.
        boolean isSuccess = save();
        if(isSuccess){
            backPressed();
        }
    }

    @Override
    public void onDiscardClicked() {
        // Calls the superclass directly, skipping backPressed, so the unsaved-changes check does
        // not open the dialog again and the edits are dropped.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_settings);

        ButterKnife.bind(this);

        // Missing extras fall back to false and to an empty serial number.
        mShouldPerformDfu = getIntent().getBooleanExtra(
                getString(R.string.key_should_perform_dfu), false);
        mSerialNumber = getIntent().getExtras()
                .getString(getString(R.string.key_serial_number), "");

        // Any exception from loading the stored settings or building the first screen finishes the
        // activity instead of showing it.
        try {
            mSliceSettingsModel = SliceSettingsModel.findOrCreate();
            initUi();
        }
        catch(Exception e){
            Timber.e("Looks like permissions were disabled manually");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With mCoreService set but no band connection, nothing on these screens can be written,
        // so the activity closes.
        if(mCoreService != null && getSliceConnection() == null){
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removes a save job that is posted but not yet run; band calls already started are not
        // affected.
        mHandler.removeCallbacks(mSaveSettingsRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to whichever fragment currently fills the container, if
        // any.
        Fragment deviceSettingsFragment = getDeviceSettingsFragment();
        if(deviceSettingsFragment != null){
            deviceSettingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //endregion

    private Fragment getDeviceSettingsFragment(){
        // Returns the fragment currently in the shared container, which may be the main screen or
        // any sub-screen.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_device_settings);
    }

    private void initUi(){

        //Set toolbar title
        mToolbarTitleTextView.setText(R.string.device_settings_title);

        // The view model seeds the main screen from the band's DeviceModel and the settings last
        // saved locally.
        DeviceModel deviceModel = DeviceModel.find(mSerialNumber);

        DeviceSettingsViewModel viewModel = new DeviceSettingsViewModel(deviceModel,
                mSliceSettingsModel.isVibrationEnabled(),
                mSliceSettingsModel.is24HrTimeFormat(),
                mSliceSettingsModel.isAntEnabled(),
                mSliceSettingsModel.isAutoOnDisplayEnabled(),
                mSliceSettingsModel.getScreenTimeout(),
                mSliceSettingsModel.getArmPosition(),
                mShouldPerformDfu);

        // Replacing without addToBackStack makes this the root screen of the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_device_settings,
                        DeviceSettingsFragment.newInstance(viewModel))
                .commit();
    }

    private boolean isNeedToSaveChanges(){
        Fragment currentFragment = getDeviceSettingsFragment();

        try{
            // Any exception from the cast or from hasChanges, a null fragment included, is
            // rethrown as a ClassCastException, so every fragment placed in the container must
            // implement UpdatableSettings.
            UpdatableSettings fragment = (UpdatableSettings)currentFragment;
            return fragment.hasChanges();
        }
        catch (Exception e){
            throw new ClassCastException("Fragment needs to implement UpdatableSettings interface");
        }
    }

    private void backPressed(){

        // With unsaved changes, the dialog reports back through onSaveClicked or onDiscardClicked
        // instead of leaving at once.
        if(isNeedToSaveChanges()){
            SaveChangesDialogFragment dialogFragment = SaveChangesDialogFragment.newInstance();
            dialogFragment.show(getSupportFragmentManager(), SaveChangesDialogFragment.TAG);
        }
        else{
            super.onBackPressed();
        }
    }

    private boolean save() {
        boolean result;
        // false means the save has only been requested from the fragment and finishes
        // asynchronously; true means there was nothing to save.
        if(isNeedToSaveChanges()){
            Fragment currentFragment = getDeviceSettingsFragment();

            try{
                UpdatableSettings fragment = (UpdatableSettings)currentFragment;
                fragment.requestSave();
                result = false;
            }
            catch(Exception e){
                throw new ClassCastException(
                        "Fragment needs to implement UpdateableSettings interface");
            }
        }
        else{
            result = true;
        }
        return result;
    }

    private void notifySaveSuccess(){
        // Lets the current fragment react to a completed save; the same cast rule as
        // isNeedToSaveChanges applies.
        Fragment currentFragment = getDeviceSettingsFragment();

        try{
            UpdatableSettings fragment = (UpdatableSettings)currentFragment;
            fragment.saveSuccessful();
        }
        catch(Exception e){
            throw new ClassCastException(
                    "Fragment needs to implement UpdateableSettings interface");
        }
    }

    private void showLoadingDialog() {
        LoadingProgressDialogFragment dialogFragment = LoadingProgressDialogFragment.newInstance();
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), LoadingProgressDialogFragment.TAG);
    }

    private void dismissLoadingDialog() {
        // Looked up by tag, so it closes whichever loading dialog is showing and does nothing when
        // none is; the dismissal goes to the UI thread because this is reached from band
        // callbacks.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoadingProgressDialogFragment.TAG);
        if (fragment != null) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            runOnUiThread(() -> dialogFragment.dismissAllowingStateLoss());
        }
    }

    private void showSuccessDialog() {
        SaveSuccessfulDialogFragment dialogFragment = SaveSuccessfulDialogFragment.newInstance();
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), SaveSuccessfulDialogFragment.TAG);
    }

    private void showFailureDialog() {
        SaveErrorDialogFragment dialogFragment = SaveErrorDialogFragment.newInstance();
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), SaveErrorDialogFragment.TAG);
    }

    /**
     * Single sink for every save outcome. Success resets the counter, closes the loading dialog,
     * hides the save button and shows the success dialog. A failure with retries left reruns the
     * same job, and a failure with none left resets the counter and shows the error dialog.
     */
    private void handleSaveResponse(boolean isSuccess) {
        if (isSuccess) {
            Timber.d("Showing the success dialog");
            mNumberOfRetries = 0;
            dismissLoadingDialog();
            onSettingChanged(false); //Turn off text button
            showSuccessDialog();
            notifySaveSuccess();
        } else if (mNumberOfRetries >= MAX_NUMBER_OF_RETRIES) {
            Timber.e("Settings save failed: Retried %d times - showing 'try again' dialog", mNumberOfRetries);
            mNumberOfRetries = 0;
            dismissLoadingDialog();
            showFailureDialog();
        } else {
            // Incremented before the rerun so startSave sees a nonzero count and keeps the
            // existing loading dialog.
            mNumberOfRetries++;
            Timber.w("Settings save failed: Automatically retrying save, attempt %d of %d", mNumberOfRetries, MAX_NUMBER_OF_RETRIES);
            onTryAgainClicked();
        }
    }

    @Override
    public void onTryAgainClicked() {
        Timber.d("onTryAgainClicked");
        // Also used for automatic retries. After the error dialog the counter is back at zero, so
        // a manual retry shows the loading dialog again and gets a fresh set of automatic retries.
        startSave(mSaveSettingsRunnable);
    }

    private void startSave(Runnable runnable) {
        // Only the first attempt of a save opens the loading dialog; retries reuse it until
        // handleSaveResponse closes it.
        if(mNumberOfRetries == 0) {
            showLoadingDialog();
        }

        // Posted rather than run directly, so the job runs after the current call returns and
        // onStop can still cancel it while it is queued.
        mHandler.post(runnable);
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    protected void onServiceUnbound() {
        super.onServiceUnbound();
    }

    //DeviceSettingsFragment's interaction
    @Override
    public void onUpdateFirmwareClicked() {
        Intent intent = new Intent(this, DfuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNotificationsClicked() {
        // new HashSet copies the stored collection, so the sub-screen gets its own set to edit.
        Set<Notification> notifications = new HashSet<>(mSliceSettingsModel.getNotifications());

        // The save button is hidden on entering a sub-screen; onSettingChanged shows it again when
        // the sub-screen reports changes.
        mToolbarSaveTextView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_device_settings,
                         NotificationSettingsFragment.newInstance(notifications))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDeviceScreenClicked() {
        Set<Screen> screens = new HashSet<>(mSliceSettingsModel.getScreens());

        mToolbarSaveTextView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_device_settings,
                         DeviceScreenSettingsFragment.newInstance(screens))
                .addToBackStack(null)
                .commit();
    }

    /**
     * The band keeps the alarms, so they are read from it each time the screen opens.
     */
    @Override
    public void onAlarmsClicked() {
        SliceConnection sliceConnection = getSliceConnection();
        // Without a connection the alarms screen is simply not opened.
        if (sliceConnection == null) {
            Timber.w("No band connected; its alarms cannot be read");
            return;
        }

        // The screen opens only after the band answers; a read error is only logged and the
        // current screen stays.
        getSliceDevice(sliceConnection).listAlarms(bandAlarms -> {
            List<AlarmSetting> alarms = new ArrayList<>();
            for (Alarm alarm : bandAlarms) {
                alarms.add(AlarmSetting.from(alarm));
            }
            // The fragment transaction is moved to the UI thread because it runs inside the band's
            // callback.
            runOnUiThread(() -> {
                mToolbarSaveTextView.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_device_settings,
                                AlarmSettingsFragment.newInstance(alarms))
                        .addToBackStack(null)
                        .commit();
            });
        }, configError -> Timber.e("Reading the alarms failed: %s", configError.getError()));
    }

    @Override
    public void onScreenBrightnessClicked() {
        mToolbarSaveTextView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_device_settings,
                        ScreenBrightnessSettingsFragment.newInstance(mSliceSettingsModel.getScreenBrightness()))
                .addToBackStack(null)
                .commit();
    }

    //BaseSettingsFragment's interaction [event called when fragment is resumed]
    @Override
    public void onFragmentResumed(String fragmentName) {
        mToolbarTitleTextView.setText(fragmentName);
    }

    //BaseSettingsFragment's interaction
    @Override
    public void onSettingChanged(boolean hasChanges) {
        // Posted to the UI thread because handleSaveResponse also calls this from band callbacks.
        runOnUiThread(() -> mToolbarSaveTextView.setVisibility(hasChanges?View.VISIBLE:View.GONE));
    }

    @Override
    public void onAlarmsSaved(List<AlarmSetting> alarms) {
        // Keeping the whole read-then-replace sequence in the job means a retry works against
        // whatever the band holds at that moment.
        mSaveSettingsRunnable = () -> {
            Timber.d("Alarms save pressed: %s", alarms.toString());

            SliceConnection sliceConnection = getSliceConnection();

            if (sliceConnection == null) {
                // A missing connection counts as a failed attempt and goes through the retry
                // count.
                handleSaveResponse(false);
            }
            else {
                // The band's alarms are replaced by the screen's: the ones it holds are removed,
                // then the list is added.
                SliceDevice sliceDevice = getSliceDevice(sliceConnection);
                sliceDevice.listAlarms(
                        bandAlarms -> replaceAlarms(sliceDevice, bandAlarms, alarms),
                        configError -> {
                            Timber.e("Reading the alarms failed: %s", configError.getError());
                            handleSaveResponse(false);
                        });
            }
        };

        startSave(mSaveSettingsRunnable);
    }

    private void replaceAlarms(SliceDevice sliceDevice, List<Alarm> bandAlarms, List<AlarmSetting> alarms) {
        // Counts the band replies still awaited; the last one reports the outcome.
        AlarmsUpdate update = new AlarmsUpdate(bandAlarms.size() + alarms.size());
        // With no band alarms and an empty list no replies will ever come, so success is reported
        // here; otherwise the counter would never reach zero.
        if (update.mPending == 0) {
            handleSaveResponse(true);
            return;
        }

        // Removals and additions are all issued at once without waiting for each other; only the
        // shared counter decides when the outcome is reported.
        for (Alarm bandAlarm : bandAlarms) {
            sliceDevice.removeAlarm(bandAlarm.id, message -> update.reply(true),
                    configError -> update.reply(false));
        }
        for (AlarmSetting setting : alarms) {
            sliceDevice.addAlarm(toAlarm(setting), addedAlarm -> {
                // The band arms every alarm it adds, so one switched off is disarmed after.
                if (!setting.isEnabled()) {
                    // Raised before this add's own reply so the count cannot reach zero while the
                    // disable is pending. Example: 2 band alarms and 3 new ones, one switched off,
                    // start at 5, rise to 6 and need six replies.
                    update.mPending++;
                    sliceDevice.enableAlarm(addedAlarm.id, false, message -> update.reply(true),
                            configError -> update.reply(false));
                }
                update.reply(true);
            }, configError -> update.reply(false));
        }
    }

    /**
     * The band keeps the time of day and a weekday mask, Monday = bit 0; a one-time alarm has no
     * days and rings at its next occurrence.
     */
    private static Alarm toAlarm(AlarmSetting setting) {
        // Bit n is set for the day whose ordinal is n; days with ordinals 0 and 2 give 1 | 4 = 5.
        // A non-repeating alarm keeps 0 whatever days it lists.
        int weekdayMask = 0;
        if (setting.isRepeating()) {
            for (DayOfWeek day : setting.getDaysOfWeek()) {
                weekdayMask |= 1 << day.ordinal();
            }
        }

        // Today's date at the alarm's time of day, in the default time zone.
        DateTime time = LocalDate.now().toDateTime(setting.getAlarmTime());
        // A mask of 0 (one-time, or repeating with no days) already past moves to tomorrow: at
        // 18:00, an alarm for 07:30 becomes 07:30 the next day. Repeating alarms keep today's date
        // even when it has passed.
        if (weekdayMask == 0 && time.isBeforeNow()) {
            time = time.plusDays(1);
        }
        // Sent as whole seconds since the epoch; the division drops the milliseconds.
        return new Alarm(setting.isEnabled(), time.getMillis() / 1000L, weekdayMask, "");
    }

    private SliceDevice getSliceDevice(SliceConnection sliceConnection) {
        // Looks up the SDK device by the connection's MAC address.
        return SliceManager.with(this).getSliceDevice(sliceConnection.getMacAddress());
    }

    /**
     * Counts the outstanding band replies for one alarm save and reports once the last one
     * arrives; as an inner class, reply can call handleSaveResponse directly.
     */
    private class AlarmsUpdate {
        private int mPending;
        private boolean mSuccess = true;

        AlarmsUpdate(int pending) {
            mPending = pending;
        }

        void reply(boolean isSuccess) {
            // A single false keeps the result false for the rest of the update.
            mSuccess &= isSuccess;
            mPending--;
            // Checked for exactly zero, so handleSaveResponse runs once as the count reaches zero.
            if (mPending == 0) {
                Timber.d("Update alarms called back: %s", Boolean.toString(mSuccess));
                handleSaveResponse(mSuccess);
            }
        }
    }

    // DeviceScreenSettingsFragment's interaction
    @Override
    public void onDeviceScreenSettingsSaved(Set<Screen> screens) {
        mSaveSettingsRunnable = () -> {
            Timber.d("DeviceScreen save pressed: %s", screens.toString());
            // The set is copied into a list for updateScreens, and the same list is stored locally
            // on success.
            List<Screen> savedScreens = new ArrayList<>(screens);
            SliceConnection sliceConnection = getSliceConnection();
            if(sliceConnection == null){
                handleSaveResponse(false);
            }
            else{
                sliceConnection.updateScreens(savedScreens, isSuccess -> {
                    Timber.d("Update screens called back: %s",
                            Boolean.toString(isSuccess));
                    // The local model is written only after the band accepts, so failed attempts
                    // leave the stored screens as they were.
                    if(isSuccess){
                        Timber.i("Screens - Saving to Couchbase");
                        mSliceSettingsModel.setScreens(savedScreens);
                        mSliceSettingsModel.save();
                    }
                    handleSaveResponse(isSuccess);
                });
            }
        };

        startSave(mSaveSettingsRunnable);
    }

    // DeviceSettingsFragment's interaction
    @Override
    public void onDeviceSettingsSaved(DeviceSettingsViewModel viewModel) {
        mSaveSettingsRunnable = () -> {
            Timber.d("DeviceSettings save pressed: %s", viewModel.toString());
            SliceConnection sliceConnection = getSliceConnection();
            if(sliceConnection == null){
                handleSaveResponse(false);
            }
            else{
                mDeviceSettingsSuccess = true;

                // All six updates are sent without waiting for each other, and each callback ANDs
                // its result into mDeviceSettingsSuccess.
                sliceConnection.updateArmPosition(viewModel.getArmPosition(), isSuccess -> {
                    Timber.d("Update arm position called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;
                });

                sliceConnection.updateAutoOnDisplayEnabled(viewModel.isAutoOnDisplayEnabled(), isSuccess -> {
                    Timber.d("Update auto-on display called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;
                });

                sliceConnection.updateVibrationEnabled(viewModel.isVibrationEnabled(), isSuccess -> {
                    Timber.d("Update vibration called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;
                });

                sliceConnection.updateAntEnabled(viewModel.isAntEnabled(), isSuccess -> {
                    Timber.d("Update ant called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;
                });

                sliceConnection.updateScreenTimeout(viewModel.getScreenTimeOut(), isSuccess -> {
                    Timber.d("Update screen timeout called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;
                });

                // The stored settings and the reported result are decided in this callback, the
                // last one requested, from whatever the other callbacks have folded in by the time
                // it runs.
                sliceConnection.updateTimeFormat(viewModel.is24HrTimeFormat(), isSuccess -> {
                    Timber.d("Update time format called back: %s",
                            Boolean.toString(isSuccess));
                    mDeviceSettingsSuccess &= isSuccess;

                    // All six values are stored together, and only when every reply seen so far
                    // was a success.
                    if(mDeviceSettingsSuccess){
                        Timber.i("Device Settings - Saving to Couchbase");
                        mSliceSettingsModel.set24HrTimeFormat(viewModel.is24HrTimeFormat());
                        mSliceSettingsModel.setAntEnabled(viewModel.isAntEnabled());
                        mSliceSettingsModel.setAutoOnDisplayEnabled(viewModel.isAutoOnDisplayEnabled());
                        mSliceSettingsModel.setScreenTimeout(viewModel.getScreenTimeOut());
                        mSliceSettingsModel.setArmPosition(viewModel.getArmPosition());
                        mSliceSettingsModel.setVibrationEnabled(viewModel.isVibrationEnabled());
                        mSliceSettingsModel.save();
                    }

                    handleSaveResponse(mDeviceSettingsSuccess);
                });
            }
        };

        startSave(mSaveSettingsRunnable);
    }

    // NotificationSettingsFragment's interaction
    @Override
    public void onNotificationsSaved(Set<Notification> notifications) {
        mSaveSettingsRunnable = () -> {
            Timber.d("Notifications save pressed: %s", notifications.toString());
            List<Notification> savedNotifications = new ArrayList<>(notifications);
            SliceConnection sliceConnection = getSliceConnection();
            if(sliceConnection == null){
                // Without a connection only the loading dialog is closed; handleSaveResponse is
                // not called, so no retry, error dialog or counter reset follows.
                dismissLoadingDialog();
            }
            else{
                sliceConnection.updateNotifications(savedNotifications,
                        isSuccess -> {
                            Timber.d("Update notifications called back: %s",
                                    Boolean.toString(isSuccess));
                            if(isSuccess){
                                Timber.i("Notifications - Saving to Couchbase");
                                mSliceSettingsModel.setNotifications(savedNotifications);
                                mSliceSettingsModel.save();
                            }
                            handleSaveResponse(isSuccess);
                        });
            }
        };

        startSave(mSaveSettingsRunnable);
    }

    @Override
    public void onScreenBrightnessSaved(Integer brightness) {
        mSaveSettingsRunnable = () -> {
            Timber.d("Brightness save pressed: %s", brightness.toString());
            SliceConnection sliceConnection = getSliceConnection();
            if(sliceConnection == null){
                // As with notifications, a missing connection only closes the loading dialog, with
                // no retry or error dialog.
                dismissLoadingDialog();
            }
            else{
                sliceConnection.updateScreenBrightness(brightness, isSuccess -> {
                    Timber.d("Update screen brightness called back: %s",
                            Boolean.toString(isSuccess));
                    // The brightness is stored locally only after the band accepts it.
                    if(isSuccess){
                        Timber.i("Screen brightness - Saving to Couchbase");
                        mSliceSettingsModel.setScreenBrightness(brightness);
                        mSliceSettingsModel.save();
                    }
                    handleSaveResponse(isSuccess);
                });
            }
        };

        startSave(mSaveSettingsRunnable);
    }
}
