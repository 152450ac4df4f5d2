/*
 * Runs firmware updates from the app's screens against a band set up in the test and connected
 * through a started CoreService. Each test first connects the band and waits until its battery
 * level has reached the app. It then opens MainActivity or DfuActivity and checks one of four
 * outcomes: the update offer, a finished update, a refusal under low battery, or the error pane
 * for a bad package. Services the app asks to start are read from the application's shadow, and
 * the test starts DfuService by hand from the intent found there.
 */
package com.renvolix.android.activities.settings;

import static com.renvolix.android.TestSupport.await;
import static com.renvolix.android.TestSupport.fragment;
import static com.renvolix.android.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.fragments.dialogs.LowBatteryForDfuDialogFragment;
import com.renvolix.android.fragments.dialogs.NewFirmwareDialogFragment;
import com.renvolix.android.fragments.settings.DfuErrorFragment;
import com.renvolix.android.services.CoreService;
import com.renvolix.devicesdk.dfu.DfuService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import stubs.band.Band;

/**
 * A firmware update from the device settings (DfuActivity) to the band stand-in, whose bootloader
 * takes the package over the Nordic DFU library's DfuService.
 */
@RunWith(RobolectricTestRunner.class)
public class DfuTest {
    private Application mApplication;
    private CoreService mService;
    private Band mBand;

    @Before
    public void setUp() {
        TestSupport.assumeCouchbaseRuns();
        mApplication = RuntimeEnvironment.getApplication();
        // A random id gives each test its own user component, so no stored state carries over
        // between tests.
        MainApplication.initUserComponent("dfu-" + UUID.randomUUID());
        TestSupport.adaLovelace().save();
        mService = TestSupport.startCoreService();
        // The band exists before every test, but it is connected only when a test calls
        // connectBand().
        mBand = TestSupport.setUpBand();
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void aBandOnAnOlderVersionIsOfferedTheUpdate() {
        connectBand();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        NewFirmwareDialogFragment offer = await(() -> fragment(activity, NewFirmwareDialogFragment.class), 30);
        offer.getDialog().findViewById(R.id.button_install_now).performClick();

        assertEquals(DfuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUpdateEndsInSuccessAndTheBandReportsTheNewVersion() {
        connectBand();
        DfuActivity activity = Robolectric.setupActivity(DfuActivity.class);

        // Android starts the DFU service the SDK asks for; here the test does.
        Intent dfu = await(() -> startedService(DfuService.class), 60);
        // startCommand(0, 1) passes no flags and a start id of 1.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);

        // The screen finishing is taken as the end of the update.
        await(activity::isFinishing, 120);
        // The band reports the new version with its "_EN" suffix, while the stored device record
        // is expected to hold only "1.3.0".
        assertEquals("1.3.0_EN", mBand.getSoftwareRevision());
        // Polled rather than asserted once, as the record may be written after the activity
        // finishes.
        await(() -> "1.3.0".equals(DeviceModel.find(mBand.getSerialNumber()).getFirmwareVersion()), 10);
    }

    @Test
    public void underHalfBatteryTheLowBatteryDialogShowsAndNothingIsSent() {
        // 40 percent is below half, the level the test name sets as the limit.
        mBand.setBattery(40);
        connectBand();
        DfuActivity activity = Robolectric.setupActivity(DfuActivity.class);

        await(() -> fragment(activity, LowBatteryForDfuDialogFragment.class), 10);
        // Five seconds of idle time give any update start a chance to happen before the test
        // checks that none did.
        idleFor(5);
        assertFalse(mBand.isInBootloader());
        assertNull(startedService(DfuService.class));
    }

    @Test
    public void aCorruptedPackageEndsInTheErrorPane() throws IOException {
        connectBand();
        // Overwrites the file the firmware manager reads the package from with a short text, so
        // the update gets a package it cannot use.
        try (FileOutputStream out = new FileOutputStream(
                MainApplication.getUserComponent().firmwareManager().getFirmwareFile())) {
            out.write("PK not a package".getBytes("UTF-8"));
        }
        DfuActivity activity = Robolectric.setupActivity(DfuActivity.class);

        assertNotNull(await(() -> fragment(activity, DfuErrorFragment.class), 10));
        assertFalse(mBand.isInBootloader());
        // Back from the error pane must close the update screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The band connected through CoreService, its battery level known to the app. */
    private void connectBand() {
        TestSupport.connect(mService, mBand);
        // Waiting for the battery level means the connection is fully up before the next screen
        // opens.
        await(this::batteryKnown, 30);
    }

    private boolean batteryKnown() {
        // After 1 ms the timeout switches to an empty stream, so firstOrDefault(null) returns null
        // at once when no level is already there. The poll never blocks.
        return mService.getBatteryLevelObservable().timeout(1, TimeUnit.MILLISECONDS, Observable.empty())
                .toBlocking().firstOrDefault(null) != null;
    }

    private Intent startedService(Class<?> service) {
        // Peeks first, so a matching intent stays in the queue. Intents for other services ahead
        // of it are taken off and dropped, and the result is null once the queue is empty.
        Intent intent = shadowOf(mApplication).peekNextStartedService();
        while (intent != null && !service.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(mApplication).getNextStartedService();
            intent = shadowOf(mApplication).peekNextStartedService();
        }
        return intent;
    }
}
