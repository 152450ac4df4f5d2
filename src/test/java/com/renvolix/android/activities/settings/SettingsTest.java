/*
 * Drives the settings screens of a newly registered user whose profile is metric, 170 cm and 60
 * kg. Tests that need a band set one up and connect it through the started CoreService, then
 * change settings on screen. They poll both the band's config or alarm list and the stored models
 * until the change has arrived. Other tests cover a profile missing its gender, joining a group by
 * code, forgetting the device and opening a user guide. The helpers wait for fragments to appear,
 * open device settings as MainActivity would, and add an alarm through its dialog.
 */
package com.renvolix.android.activities.settings;

import static com.renvolix.android.TestSupport.await;
import static com.renvolix.android.TestSupport.click;
import static com.renvolix.android.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.joanzapata.pdfview.PDFView;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.fragments.dialogs.AddGroupDialogFragment;
import com.renvolix.android.fragments.dialogs.AddNewAlarmDialogFragment;
import com.renvolix.android.fragments.dialogs.AddNewAlarmErrorDialogFragment;
import com.renvolix.android.fragments.dialogs.ForgetDeviceDialogFragment;
import com.renvolix.android.fragments.dialogs.UserHeightDialogFragment;
import com.renvolix.android.fragments.settings.AlarmSettingsFragment;
import com.renvolix.android.services.CoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.band.Band;
import stubs.band.BandConfig;

/**
 * The settings screens of a signed-in user: profile, groups against the server stand-in, the band
 * stand-in's settings and alarms, forgetting it, the user guides.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application mApplication;
    private CoreService mService;
    private Band mBand;

    @Before
    public void setUp() {
        TestSupport.assumeCouchbaseRuns();
        mApplication = RuntimeEnvironment.getApplication();
        // A new email per run gives each test its own registered account and user component.
        MainApplication.initUserComponent(TestSupport.register(TestSupport.newEmail()));
        ProfileModel profile = TestSupport.adaLovelace();
        // Metric units make the height dialog show the single centimetre picker that the height
        // test sets.
        profile.setDisplayUnits(DisplayUnit.METRIC);
        profile.setHeightCm(170);
        profile.setWeightKg(60);
        profile.save();
        // The band is not set up here; mBand stays null until a test calls connectBand().
        mService = TestSupport.startCoreService();
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void editingTheHeightAndSavingWritesItToTheProfileAndTheBand() {
        connectBand();
        YourProfileActivity activity = Robolectric.setupActivity(YourProfileActivity.class);
        idle();

        // The height row is a form row, and its inner text view is what opens the dialog.
        activity.findViewById(R.id.view_height).findViewById(R.id.textview_input).performClick();
        UserHeightDialogFragment dialog = shown(activity, UserHeightDialogFragment.class);
        ((NumberPicker) dialog.getDialog().findViewById(R.id.numberpicker_height_cm)).setValue(182);
        click(dialog.getDialog().findViewById(R.id.button_select));
        // Closing the dialog only changes the screen; the profile and the band are written on the
        // toolbar save.
        click(activity.findViewById(R.id.button_toolbar_save));

        // 182 must reach the band's HEIGHT setting, which arrives asynchronously over the
        // connection.
        await(() -> mBand.getConfigValue(Band.HEIGHT) == 182, 30);
        assertEquals(182, ProfileModel.find().getHeightCm(), 0);
    }

    /** A profile saved without a gender opens the profile screen, which asks to complete it. */
    @Test
    public void aProfileWithoutAGenderOpensAndAsksToBeCompleted() {
        // Reads the profile saved in setUp. Dropping its gender is what sends the screen back to
        // onboarding.
        ProfileModel profile = ProfileModel.find();
        profile.setGender(null);
        profile.save();

        YourProfileActivity activity = Robolectric.setupActivity(YourProfileActivity.class);

        assertEquals(OnboardingCreateProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongerScreenTimeoutIsSavedToTheBand() {
        connectBand();
        DeviceSettingsActivity activity = openDeviceSettings();

        // Two presses of plus are expected to raise the timeout to 15.
        click(activity.findViewById(R.id.button_plus));
        click(activity.findViewById(R.id.button_plus));
        click(activity.findViewById(R.id.button_toolbar_save));

        await(() -> mBand.getConfigValue(Band.DISPLAY_TIMEOUT) == 15, 30);
        // The stored settings are polled separately, as they need not be written at the same
        // moment as the band.
        await(() -> SliceSettingsModel.findOrCreate().getScreenTimeout() == 15, 30);
    }

    @Test
    public void anAddedAlarmIsSentToTheBandAndItsSwitchAloneIsSaved() {
        connectBand();
        DeviceSettingsActivity activity = openDeviceSettings();
        click(activity.findViewById(R.id.view_alarms));
        // The alarm list is a fragment inside the device settings screen, so its list view is
        // reached through that fragment.
        AlarmSettingsFragment alarms = awaitShown(activity, AlarmSettingsFragment.class);

        addAlarm(activity, 6, R.id.textview_mon);
        click(activity.findViewById(R.id.button_toolbar_save));

        await(() -> mBand.getAlarms().size() == 1, 30);
        BandConfig.Alarm alarm = mBand.getAlarms().get(0);
        // The alarm time is in seconds, reduced modulo one day to a time of day: 6 × 3600 + 30 ×
        // 60 = 23400, which is 06:30.
        assertEquals(6 * 3600 + 30 * 60, alarm.getTime() % (24 * 3600));
        // Monday alone is bit 0x01 of the weekday mask.
        assertEquals(0x01, alarm.getWeekdayMask());
        assertTrue(alarm.isEnabled());

        // Turns the switch off and then back on, saving each time. Each round must send the single
        // alarm with its new state.
        for (boolean enabled : new boolean[] {false, true}) {
            View save = activity.findViewById(R.id.button_toolbar_save);
            // Save is hidden when there is nothing to save, so this waits for the previous save to
            // finish.
            await(() -> save.getVisibility() != View.VISIBLE, 30);
            ListView list = alarms.getView().findViewById(R.id.listview_alarms);
            ((CompoundButton) list.getChildAt(0).findViewById(R.id.switch_alarm)).setChecked(enabled);
            idle();
            // Toggling the switch alone must be enough to make save appear.
            assertEquals(View.VISIBLE, save.getVisibility());
            click(save);
            // The count is checked as well, so a toggle must update the alarm rather than add a
            // second one.
            await(() -> mBand.getAlarms().size() == 1 && mBand.getAlarms().get(0).isEnabled() == enabled, 30);
        }
    }

    @Test
    public void aSixthAlarmIsRefused() {
        connectBand();
        DeviceSettingsActivity activity = openDeviceSettings();
        click(activity.findViewById(R.id.view_alarms));
        AlarmSettingsFragment alarms = awaitShown(activity, AlarmSettingsFragment.class);
        // Hours 6 to 10 add five alarms, all on Tuesday, which fills the list.
        for (int hour = 6; hour < 11; hour++) {
            addAlarm(activity, hour, R.id.textview_tues);
        }

        // The sixth attempt must show the error dialog instead of the add dialog.
        click(activity.findViewById(R.id.view_add_new_alarm));

        assertNotNull(shown(activity, AddNewAlarmErrorDialogFragment.class));
        assertNull(shown(activity, AddNewAlarmDialogFragment.class));
        ListView list = alarms.getView().findViewById(R.id.listview_alarms);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void forgettingTheDeviceClearsIt() {
        connectBand();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The forget option is on the screen behind the More tab of the nav bar.
        click(activity.findViewById(R.id.layout_nav_bar_more));

        click(activity.findViewById(R.id.view_forget_device));
        ForgetDeviceDialogFragment dialog = shown(activity, ForgetDeviceDialogFragment.class);
        click(dialog.getDialog().findViewById(R.id.button_confirmation_placeholder));

        // Forgetting must both disconnect the band and remove the last connected serial number
        // from the default preferences.
        await(() -> !mService.isConnected(), 30);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mApplication)
                .contains(mApplication.getString(R.string.key_last_connected_serial_number)));
    }

    @Test
    public void aKnownGroupIsJoinedAndListed() {
        AddGroupActivity activity = Robolectric.setupActivity(AddGroupActivity.class);
        ((EditText) activity.findViewById(R.id.edittext_add_group)).setText("RUNCLUB");
        // The code is sent on save, and the answer arrives as a dialog, so the test waits for it.
        activity.findViewById(R.id.button_toolbar_save).performClick();

        AddGroupDialogFragment dialog = awaitShown(activity, AddGroupDialogFragment.class);
        dialog.getDialog().findViewById(R.id.button_okay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());

        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class, next).setup().get();
        ListView groups = list.findViewById(R.id.listview_group_activity);
        assertEquals(1, groups.getAdapter().getCount());
        // The code RUNCLUB is expected to resolve to the group named Morning Run Club, the only
        // entry listed.
        assertEquals("Morning Run Club", ((ProfileModel.Group) groups.getAdapter().getItem(0)).getName());
    }

    @Test
    public void anUnknownGroupCodeShowsTheNotFoundDialog() {
        AddGroupActivity activity = Robolectric.setupActivity(AddGroupActivity.class);
        ((EditText) activity.findViewById(R.id.edittext_add_group)).setText("NOSUCHGROUP");
        activity.findViewById(R.id.button_toolbar_save).performClick();

        AddGroupDialogFragment dialog = awaitShown(activity, AddGroupDialogFragment.class);
        assertEquals(activity.getString(R.string.group_error_verify_failed),
                ((TextView) dialog.getDialog().findViewById(R.id.textview_message)).getText().toString());
        // A code that fails verification must add no group to the profile.
        assertTrue(ProfileModel.find().getGroups().isEmpty());
    }

    @Test
    public void theUserGuideOfADeviceOpensItsPdf() {
        UserGuideActivity activity = Robolectric.setupActivity(UserGuideActivity.class);
        ListView devices = activity.findViewById(R.id.listview_devices_found);
        // position 0 is the list's header; Slice, Alpha 2, Fuse follow
        devices.performItemClick(null, 3, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        UserGuidePdfViewerActivity viewer =
                Robolectric.buildActivity(UserGuidePdfViewerActivity.class, next).setup().get();
        // The viewer is titled with the PDF's file name, and the bundled file has one page.
        assertEquals("Fuse_userguide_en.pdf", viewer.getTitle().toString());
        assertEquals(1, ((PDFView) viewer.findViewById(R.id.pdfview)).getPageCount());
    }

    /** The device card's screen, as MainActivity opens it for the band that is connected. */
    private DeviceSettingsActivity openDeviceSettings() {
        Intent intent = new Intent(mApplication, DeviceSettingsActivity.class)
                .putExtra(mApplication.getString(R.string.key_serial_number), mBand.getSerialNumber())
                .putExtra(mApplication.getString(R.string.key_should_perform_dfu), false);
        DeviceSettingsActivity activity =
                Robolectric.buildActivity(DeviceSettingsActivity.class, intent).setup().get();
        // The screen binds to CoreService after it starts, so it is returned only once
        // getCoreService() is non-null.
        await(() -> activity.getCoreService() != null, 30);
        return activity;
    }

    /** Adds an alarm at hour:30 repeating on one day, through the add dialog. */
    private static void addAlarm(FragmentActivity activity, int hour, int dayId) {
        click(activity.findViewById(R.id.view_add_new_alarm));
        Dialog dialog = shown(activity, AddNewAlarmDialogFragment.class).getDialog();
        TimePicker picker = dialog.findViewById(R.id.picker_time);
        picker.setHour(hour);
        picker.setMinute(30);
        click(dialog.findViewById(dayId));
        // The alarm reaches the band only after the toolbar save that follows this call.
        click(dialog.findViewById(R.id.button_confirm));
    }

    /** The band stand-in, set up and connected through CoreService as after pairing. */
    private void connectBand() {
        mBand = TestSupport.setUpBand();
        // Sets the band up again here, replacing the instance mBand held before.
        TestSupport.connect(mService, mBand);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions are committed and the fragment can be
        // found. Returns null while it is absent.
        idle();
        return TestSupport.fragment(activity, type);
    }

    private static <T extends Fragment> T awaitShown(FragmentActivity activity, Class<T> type) {
        // Retries shown() until it returns a fragment, waiting up to 30.
        return await(() -> shown(activity, type), 30);
    }
}
