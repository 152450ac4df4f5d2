/*
 * Runs onboarding's device pairing against a band installed in the test, after a sign-up and with
 * the network location provider switched on. startSliceScan() opens the screen, picks the SLICE
 * model and idles past the scan. Each test then reads either the list of devices found or the
 * fragment that replaced the content pane. The pairing test follows a click on a found device
 * until the next activity is started, then opens that activity itself.
 */
package com.renvolix.android.activities.onboarding;

import static com.renvolix.android.TestSupport.await;
import static com.renvolix.android.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.fragments.onboarding.DeviceNotFoundFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.band.Band;

/**
 * Pairing a device during onboarding: pick the model, the 5 s scan, then the devices found or the
 * not-found pane.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingDeviceSetupActivityTest {

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        TestSupport.signUp();
        // Enabled before any activity starts, so every scan runs with network location on.
        shadowOf((LocationManager) mApp.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void pairingTheBandReachesTheTutorial() {
        // Band.install supplies the name that must appear among the found devices.
        Band band = Band.install(mApp);
        // Newer than any firmware the server offers: no update, so pairing ends in the tutorial.
        band.setSoftwareRevision("9.9.9_EN");
        OnboardingDeviceSetupActivity activity = startSliceScan();

        ListView found = activity.findViewById(R.id.listview_devices_found);
        // Position 1 is the first device after the row at position 0, and it must be the band
        // installed above.
        assertEquals(band.getName(), ((Device) found.getItemAtPosition(1)).name);
        // The click is given the child view at that position, as a tap on it would be.
        found.performItemClick(found.getChildAt(1), 1, 0);

        // the connection and the firmware check come first
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity(), 60);
        assertEquals(OnboardingTutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(band.isBonded());
        OnboardingTutorialActivity tutorial = Robolectric.buildActivity(OnboardingTutorialActivity.class, next).setup().get();
        // Gives the tutorial a second of idle time before its button is expected to be enabled.
        idleFor(1);
        assertTrue(tutorial.findViewById(R.id.button_lets_go).isEnabled());
    }

    @Test
    public void anEmptyScanShowsTheNotFoundPane() {
        // Bluetooth is on but no device is installed, so the scan finds nothing.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        OnboardingDeviceSetupActivity activity = startSliceScan();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_onboarding_device_setup)
                instanceof DeviceNotFoundFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_skip_device_install).getVisibility());
    }

    /** Opens device setup, picks SLICE from the models, and waits out the scan. */
    private OnboardingDeviceSetupActivity startSliceScan() {
        OnboardingDeviceSetupActivity activity =
                Robolectric.buildActivity(OnboardingDeviceSetupActivity.class).setup().get();
        idleFor(1);
        ListView models = activity.findViewById(R.id.listview_select_device_model);
        // Starts at 1 to skip the entry at position 0. The loop does not stop at the match, so it
        // reads the list to its end.
        for (int position = 1; position < models.getCount(); position++) {
            Device model = (Device) models.getItemAtPosition(position);
            if (model.name.equals(activity.getString(R.string.device_slice))) {
                models.performItemClick(null, position, 0);
            }
        }
        // Six seconds of idle time cover the scan before the result is read.
        idleFor(6);
        return activity;
    }
}
