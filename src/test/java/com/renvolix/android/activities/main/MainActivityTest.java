package com.renvolix.android.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.login.SignInActivity;
import com.renvolix.android.activities.login.SplashActivity;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.fragments.dialogs.AddWorkoutDialogFragment;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment;
import com.renvolix.android.fragments.dialogs.DeleteWorkoutDialogFragment;
import com.renvolix.android.fragments.dialogs.LogoutDialogFragment;
import com.renvolix.android.fragments.main.AbstractDayDetailFragment;
import com.renvolix.android.fragments.main.AbstractHomeFragment;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.views.ValidatingEditText;
import com.renvolix.android.views.adapters.WorkoutListAdapter;
import com.renvolix.android.views.graphing.HomeGraphProxy;
import com.renvolix.android.views.widgets.DateNavigator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import stubs.band.Band;

/**
 * The main screen of a user who has finished onboarding, with a band that synced half an hour of
 * today's heart rates: Home, a wedge tap, manual workouts on Day detail, the developer menu and
 * logging out. The graph pages' script does not run here; the test plays the page's part (load
 * finished, a wedge tapped) and reads what the app sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ScriptRecordingWebView.class)
public class MainActivityTest {
    private static final String PASSWORD = "correct horse";

    private Application mApplication;
    private ServiceController<CoreService> mController;
    private CoreService mService;
    private String mEmail;

    @Before
    public void setUp() {
        Assume.assumeTrue("Couchbase Lite's native SQLite exists for Linux x86 and x86_64 only",
                System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
        mApplication = RuntimeEnvironment.getApplication();
        mEmail = "m" + UUID.randomUUID().toString().substring(0, 12) + "@example.com";
        // Registered and signed in: the sign-in brings the Sync Gateway session the pushes use.
        MainApplication.getAppComponent().authManager()
                .register(new RegisterRequest(mEmail, PASSWORD, "en")).toBlocking().value();
        String userId = MainApplication.getAppComponent().authManager()
                .login(new LoginRequest(mEmail, PASSWORD)).toBlocking().value().user.id;
        MainApplication.initUserComponent(userId);
        ProfileModel profile = MainApplication.getUserComponent().profileModel();
        profile.setGivenName("Ada");
        profile.setFamilyName("Lovelace");
        profile.setGender(Gender.FEMALE);
        profile.setDateOfBirth(new DateTime(1990, 12, 10, 0, 0));
        profile.setDisplayUnits(DisplayUnit.METRIC);
        profile.setHeightCm(170);
        profile.setWeightKg(60);
        profile.save();
        PreferenceManager.getDefaultSharedPreferences(mApplication).edit()
                .putBoolean(mApplication.getString(R.string.key_onboarding_profile_setup_complete), true)
                .putBoolean(mApplication.getString(R.string.key_onboarding_device_setup_complete), true)
                .putBoolean(mApplication.getString(R.string.key_onboarding_tutorial_complete), true)
                .commit();

        // Activities bind the one CoreService instance, as on a device.
        mController = Robolectric.buildService(CoreService.class).create();
        mService = mController.get();
        shadowOf(mApplication).setComponentNameAndServiceForBindService(
                new ComponentName(mApplication, CoreService.class),
                mService.onBind(new Intent(mApplication, CoreService.class)));

        // The paired band holds 30 minutes at 165 bpm from earlier today; connecting syncs them.
        Band band = Band.install(mApplication);
        band.setConfigValue(Band.AGE, 30);
        long start = Math.max(DateTime.now().withTimeAtStartOfDay().getMillis(), DateTime.now().minusHours(1).getMillis()) / 1000;
        int[] bpm = new int[30];
        Arrays.fill(bpm, 165);
        band.addHeartRates(start, 60, bpm);
        mService.setDevice(new Device(band.getName(), band.getAddress(), Model.SLICE, -60));
        await(() -> today() != null && today().getDailyPAI() > 0);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.destroy();
            if (MainApplication.getUserComponent() != null) {
                MainApplication.getUserComponent().subscriptionManager().uninitialize();
                MainApplication.getUserComponent().datastore().resetDatastore();
                MainApplication.releaseUserComponent();
            }
        }
    }

    @Test
    public void opensOnHomeWithTodaysPaiFromTheEngine() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView page = loadHomePage(activity);

        assertEquals(0, activity.mMainViewPager.getCurrentItem());
        int totalPai = (int) today().getTotalPAI();
        assertTrue(totalPai > 0);
        await(() -> scripts(page).contains("chart.update({sync:false}); chart.update({\"total\":" + totalPai + "})"));
    }

    @Test
    public void tappingAWedgeOpensThatDayInDayDetail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView page = loadHomePage(activity);
        LocalDate yesterday = LocalDate.now().minusDays(1);

        ((HomeGraphProxy) shadowOf(page).getJavascriptInterface("Android"))
                .processRequest("{\"date\":\"" + yesterday.toString("yyyyMMdd") + "\"}");

        await(() -> activity.mMainViewPager.getCurrentItem() == 1);
        DateNavigator navigator = fragment(activity, AbstractDayDetailFragment.class).getView()
                .findViewById(R.id.datenavigator_day_detail);
        await(() -> yesterday.equals(navigator.getCurrentItem()));
    }

    @Test
    public void aThirtyMinuteManualWorkoutIsListedForTodayAndRaisesItsPai() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View dayDetail = openDayDetail(activity);
        View addButton = dayDetail.findViewById(R.id.button_add_manual_workout);
        await(addButton::isEnabled);
        int paiBefore = badgePai(dayDetail);

        click(addButton);
        AddWorkoutDialogFragment dialog = shown(activity, AddWorkoutDialogFragment.class);
        ((SeekBar) dialog.getDialog().findViewById(R.id.seekbar_duration)).setProgress(30 * 60 * 1000);
        click(dialog.getDialog().findViewById(R.id.button_add_workout));

        WorkoutListAdapter workouts = workouts(dayDetail);
        await(() -> workouts.getCount() == 1 && badgePai(dayDetail) == paiBefore + 15);
        assertEquals(1800, workouts.getManualWorkouts().get(0).getDuration());
        View row = workouts.getView(0, null, (ListView) dayDetail.findViewById(R.id.listview_activities));
        assertEquals(mApplication.getString(R.string.day_detail_activities_manual),
                ((TextView) row.findViewById(R.id.textview_start_time)).getText().toString());
        assertEquals("0h 30m", ((TextView) row.findViewById(R.id.textview_duration)).getText().toString());
        assertFalse(addButton.isEnabled());
    }

    @Test
    public void deletingTheManualWorkoutRemovesItFromTheList() {
        MainApplication.getUserComponent().paiManager().addManualWorkoutForCurrentDay(
                new PAIManualWorkoutSummary.Builder().duration(1800).intensityZone(IntensityZone.HIGH).build().toProto());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View dayDetail = openDayDetail(activity);
        WorkoutListAdapter workouts = workouts(dayDetail);
        await(() -> workouts.getCount() == 1);
        int paiBefore = badgePai(dayDetail);

        View row = workouts.getView(0, null, (ListView) dayDetail.findViewById(R.id.listview_activities));
        click(((ViewFlipper) row.findViewById(R.id.viewflipper_workout_action)).getCurrentView());
        DeleteWorkoutDialogFragment dialog = shown(activity, DeleteWorkoutDialogFragment.class);
        click(dialog.getDialog().findViewById(R.id.button_confirmation_placeholder));

        await(() -> workouts.getCount() == 0 && badgePai(dayDetail) == paiBefore - 15);
        assertEquals(View.VISIBLE, dayDetail.findViewById(R.id.layout_activity_not_recorded).getVisibility());
        assertTrue(today().getManualWorkouts().isEmpty());
    }

    @Test
    public void aLongPressOnTheToolbarOpensTheDeveloperMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.viewflipper_main_toolbar).performLongClick();

        shown(activity, DebugDialogFragment.class);
    }

    @Test
    public void logOutReturnsToWelcomeAndANewSignInWorks() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.findViewById(R.id.layout_nav_bar_more));
        click(activity.findViewById(R.id.view_logout));
        LogoutDialogFragment dialog = shown(activity, LogoutDialogFragment.class);
        click(dialog.getDialog().findViewById(R.id.button_confirmation_placeholder));

        assertEquals(WelcomeActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(MainApplication.getUserComponent());
        assertFalse(MainApplication.getAppComponent().authManager().isLoggedIn());

        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((ValidatingEditText) signIn.findViewById(R.id.editText_email)).setInput(mEmail);
        ((ValidatingEditText) signIn.findViewById(R.id.editText_password)).setInput(PASSWORD);
        idle();
        click(signIn.findViewById(R.id.button_login));
        Intent splash = nextActivity(signIn);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(MainActivity.class.getName(), nextActivity(splashActivity).getComponent().getClassName());
    }

    /** Records every script the app sends a page (the framework's shadow keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        final List<String> mScripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            mScripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static List<String> scripts(WebView webView) {
        return ((ScriptRecordingWebView) Shadow.extract(webView)).mScripts;
    }

    private static PaiDailySummaryModel today() {
        return PaiDailySummaryModel.find(DateTime.now().withTimeAtStartOfDay());
    }

    /** Home's graph page, loaded as the WebView reports it, once Home has drawn its first wedges. */
    private static WebView loadHomePage(MainActivity activity) {
        WebView page = fragment(activity, AbstractHomeFragment.class).getGraphProxy().getWebview();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        await(() -> scripts(page).stream().anyMatch(script -> script.contains("wedges")));
        return page;
    }

    private static View openDayDetail(MainActivity activity) {
        click(activity.findViewById(R.id.layout_nav_bar_detail));
        assertEquals(1, activity.mMainViewPager.getCurrentItem());
        return fragment(activity, AbstractDayDetailFragment.class).getView();
    }

    private static WorkoutListAdapter workouts(View dayDetail) {
        await(() -> ((ListView) dayDetail.findViewById(R.id.listview_activities)).getAdapter() != null);
        return (WorkoutListAdapter) ((ListView) dayDetail.findViewById(R.id.listview_activities)).getAdapter();
    }

    private static int badgePai(View dayDetail) {
        String text = ((TextView) dayDetail.findViewById(R.id.textview_badge_pai_points)).getText().toString();
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }

    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) {
                return type.cast(fragment);
            }
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends DialogFragment> T shown(MainActivity activity, Class<T> type) {
        await(() -> dialogOf(activity, type) != null);
        return dialogOf(activity, type);
    }

    private static <T extends DialogFragment> T dialogOf(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static Intent nextActivity(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks and lets ButterKnife's debouncing listener take clicks again (it does so on a post). */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (band, SDK, database and network callbacks) in steps until the condition holds. */
    private static void await(BooleanSupplier condition) {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 400 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }
}
