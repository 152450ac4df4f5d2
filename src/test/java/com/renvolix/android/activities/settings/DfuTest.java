package com.renvolix.android.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.fragments.dialogs.LowBatteryForDfuDialogFragment;
import com.renvolix.android.fragments.dialogs.NewFirmwareDialogFragment;
import com.renvolix.android.fragments.settings.DfuErrorFragment;
import com.renvolix.android.services.CoreService;
import com.renvolix.devicesdk.dfu.DfuService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import rx.Observable;
import stubs.band.Band;

/**
 * A firmware update from the device settings (DfuActivity) to the band stand-in, whose bootloader
 * takes the package over the Nordic DFU library's DfuService.
 */
@RunWith(RobolectricTestRunner.class)
public class DfuTest {
    private Application mApplication;
    private ServiceController<CoreService> mController;
    private CoreService mService;
    private Band mBand;

    @Before
    public void setUp() {
        Assume.assumeTrue("Couchbase Lite's native SQLite exists for Linux x86 and x86_64 only",
                System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
        mApplication = RuntimeEnvironment.getApplication();
        MainApplication.initUserComponent("dfu-" + UUID.randomUUID());
        ProfileModel profile = MainApplication.getUserComponent().profileModel();
        profile.setGivenName("Ada");
        profile.setFamilyName("Lovelace");
        profile.setGender(Gender.FEMALE);
        profile.setDateOfBirth(new DateTime(1990, 12, 10, 0, 0));
        profile.save();

        mController = Robolectric.buildService(CoreService.class).create();
        mService = mController.get();
        shadowOf(mApplication).setComponentNameAndServiceForBindService(
                new ComponentName(mApplication, CoreService.class),
                mService.onBind(new Intent(mApplication, CoreService.class)));
        mBand = Band.install(mApplication);
        mBand.setConfigValue(Band.AGE, 30);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.destroy();
            MainApplication.getUserComponent().subscriptionManager().uninitialize();
            MainApplication.getUserComponent().datastore().resetDatastore();
            MainApplication.releaseUserComponent();
        }
    }

    @Test
    public void aBandOnAnOlderVersionIsOfferedTheUpdate() {
        connectBand();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        NewFirmwareDialogFragment offer = await(() -> shown(activity, NewFirmwareDialogFragment.class), 30);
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
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);

        await(activity::isFinishing, 120);
        assertEquals("1.3.0_EN", mBand.getSoftwareRevision());
        await(() -> "1.3.0".equals(DeviceModel.find(mBand.getSerialNumber()).getFirmwareVersion()), 10);
    }

    @Test
    public void underHalfBatteryTheLowBatteryDialogShowsAndNothingIsSent() {
        mBand.setBattery(40);
        connectBand();
        DfuActivity activity = Robolectric.setupActivity(DfuActivity.class);

        await(() -> shown(activity, LowBatteryForDfuDialogFragment.class), 10);
        idleFor(5);
        assertFalse(mBand.isInBootloader());
        assertNull(startedService(DfuService.class));
    }

    @Test
    public void aCorruptedPackageEndsInTheErrorPane() throws IOException {
        connectBand();
        try (FileOutputStream out = new FileOutputStream(
                MainApplication.getUserComponent().firmwareManager().getFirmwareFile())) {
            out.write("PK not a package".getBytes("UTF-8"));
        }
        DfuActivity activity = Robolectric.setupActivity(DfuActivity.class);

        assertNotNull(await(() -> shown(activity, DfuErrorFragment.class), 10));
        assertFalse(mBand.isInBootloader());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The band connected through CoreService, its battery level known to the app. */
    private void connectBand() {
        mService.setDevice(new Device(mBand.getName(), mBand.getAddress(), Model.SLICE, -60));
        await(() -> mService.isConnected() && batteryKnown() ? true : null, 30);
    }

    private boolean batteryKnown() {
        return mService.getBatteryLevelObservable().timeout(1, TimeUnit.MILLISECONDS, Observable.empty())
                .toBlocking().firstOrDefault(null) != null;
    }

    private Intent startedService(Class<?> service) {
        Intent intent = shadowOf(mApplication).peekNextStartedService();
        while (intent != null && !service.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(mApplication).getNextStartedService();
            intent = shadowOf(mApplication).peekNextStartedService();
        }
        return intent;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper (band, SDK and DFU library callbacks) in steps until the value is
     * there; the DFU service works on its own thread meanwhile, so real time passes too.
     */
    private static <T> T await(java.util.function.Supplier<T> value, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        T result = value.get();
        while ((result == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            result = value.get();
        }
        assertTrue("not reached within " + seconds + " s", result != null && !Boolean.FALSE.equals(result));
        return result;
    }

    private static void await(BooleanSupplier condition, int seconds) {
        await(() -> condition.getAsBoolean() ? Boolean.TRUE : null, seconds);
    }
}
