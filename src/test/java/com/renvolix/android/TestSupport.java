package com.renvolix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.services.CoreService;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.joda.time.DateTime;
import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import rx.Subscription;
import stubs.band.Band;

/**
 * What the tests of a signed-in app share: accounts on the server stand-in, the user component
 * (as SignUpActivity builds it), CoreService as activities bind it, the band stand-in connected
 * through it, and waiting on the main looper for a condition.
 */
public final class TestSupport {
    public static final String PASSWORD = "correct horse";

    private static ServiceController<CoreService> sCoreService;

    private TestSupport() {
    }

    /** Couchbase Lite's native SQLite (couchbase-lite-java-sqlite-custom) exists for Linux x86 and x86_64 only. */
    public static void assumeCouchbaseRuns() {
        Assume.assumeTrue("Couchbase Lite's native SQLite exists for Linux x86 and x86_64 only",
                System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
    }

    /** An address the server stand-in has not seen (it keeps accounts for as long as it runs). */
    public static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 12) + "@example.com";
    }

    /** Signs the address up on the server stand-in, with PASSWORD, and returns the new user's id. */
    public static String register(String email) {
        return MainApplication.getAppComponent().authManager()
                .register(new RegisterRequest(email, PASSWORD, "en")).toBlocking().value().user.id;
    }

    /** A user who just signed up on this device, and CoreService started for them. */
    public static CoreService signUp() {
        assumeCouchbaseRuns();
        MainApplication.initUserComponent("user-" + UUID.randomUUID());
        return startCoreService();
    }

    /** The current user's profile with names, gender and birthday filled in, not yet saved. */
    public static ProfileModel adaLovelace() {
        ProfileModel profile = MainApplication.getUserComponent().profileModel();
        profile.setGivenName("Ada");
        profile.setFamilyName("Lovelace");
        profile.setGender(Gender.FEMALE);
        profile.setDateOfBirth(new DateTime(1990, 12, 10, 0, 0));
        return profile;
    }

    /** CoreService for the current user; activities bind it as on a device: the binder of the one instance. */
    public static CoreService startCoreService() {
        Application app = RuntimeEnvironment.getApplication();
        sCoreService = Robolectric.buildService(CoreService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                sCoreService.get().onBind(new Intent(app, CoreService.class)));
        return sCoreService.get();
    }

    /** Stops CoreService and drops the user with their local database. */
    public static void signOut() {
        if (sCoreService != null) {
            sCoreService.destroy();
            sCoreService = null;
            MainApplication.getUserComponent().subscriptionManager().uninitialize();
        }
        if (MainApplication.getUserComponent() != null) {
            MainApplication.getUserComponent().datastore().resetDatastore();
            MainApplication.releaseUserComponent();
        }
    }

    /** The band stand-in in range, set up as after pairing (its age known). */
    public static Band setUpBand() {
        Band band = Band.install(RuntimeEnvironment.getApplication());
        band.setConfigValue(Band.AGE, 30);
        return band;
    }

    /**
     * Connects the band through CoreService, as the app does for its paired SLICE. A band takes a
     * second or more to connect over BLE, the stand-in none: the service's start-up work (its first
     * PAI summaries and the LiveQuery rounds they cause) settles first, as it does on a device.
     */
    public static void connect(CoreService service, Band band) {
        AtomicLong lastChange = new AtomicLong(System.currentTimeMillis());
        Subscription summaries = MainApplication.getUserComponent().datastore().getPaiDailySummariesObservable()
                .subscribe(list -> lastChange.set(System.currentTimeMillis()));
        await(() -> System.currentTimeMillis() - lastChange.get() >= 1000, 30);
        summaries.unsubscribe();
        service.setDevice(new Device(band.getName(), band.getAddress(), Model.SLICE, -60));
        await(service::isConnected, 30);
    }

    /** The activity's fragment of that type, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The next screen the activity opens, waiting for it. */
    public static Intent nextActivity(Activity activity, int seconds) {
        return await(() -> shadowOf(activity).getNextStartedActivity(), seconds);
    }

    /** A tap; the looper then runs, which also lets ButterKnife's debouncing take the next tap (it does so on a post). */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper (band, SDK, network and DFU library callbacks) in steps until the value
     * is there; other threads work meanwhile, so real time passes too.
     */
    public static <T> T await(Supplier<T> value, int seconds) {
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

    public static void await(BooleanSupplier condition, int seconds) {
        await(() -> condition.getAsBoolean() ? Boolean.TRUE : null, seconds);
    }
}
