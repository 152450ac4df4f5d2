package com.renvolix.android.activities.main;

import static com.renvolix.android.TestSupport.click;
import static com.renvolix.android.TestSupport.fragment;
import static com.renvolix.android.TestSupport.idle;
import static com.renvolix.android.TestSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.activities.login.SignInActivity;
import com.renvolix.android.activities.login.SplashActivity;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.fragments.dialogs.AddWorkoutDialogFragment;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment;
import com.renvolix.android.fragments.dialogs.DeleteWorkoutDialogFragment;
import com.renvolix.android.fragments.dialogs.LogoutDialogFragment;
import com.renvolix.android.fragments.main.AbstractDayDetailFragment;
import com.renvolix.android.fragments.main.AbstractHomeFragment;
import com.renvolix.android.views.ValidatingEditText;
import com.renvolix.android.views.adapters.WorkoutListAdapter;
import com.renvolix.android.views.graphing.HomeGraphProxy;
import com.renvolix.android.views.widgets.DateNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * Kept so the log-out test can sign in again to the same account.
     */
    private String mEmail;

    @Before
    public void setUp() {
        TestSupport.assumeCouchbaseRuns();
        // Registered and signed in: the sign-in brings the Sync Gateway session the pushes use.
        mEmail = TestSupport.newEmail();
        TestSupport.register(mEmail);
        // The user component is built for the id the login returns, so local data belongs to the
        // account on the server.
        MainApplication.initUserComponent(MainApplication.getAppComponent().authManager()
                .login(new LoginRequest(mEmail, PASSWORD)).toBlocking().value().user.id);
        // A filled-in profile, together with the three flags below, stands for a user who has
        // finished onboarding.
        TestSupport.adaLovelace().save();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_onboarding_profile_setup_complete), true)
                .putBoolean(context.getString(R.string.key_onboarding_device_setup_complete), true)
                .putBoolean(context.getString(R.string.key_onboarding_tutorial_complete), true)
                .commit();

        // The paired band holds 30 minutes at 165 bpm from earlier today; connecting syncs them.
        Band band = TestSupport.setUpBand();
        // The later of today's midnight and one hour ago, in epoch seconds, so the readings fall
        // on today's date, which today() looks up. Example: at 15:00 this gives 14:00, so the
        // readings run from 14:00 to 14:29.
        long start = Math.max(DateTime.now().withTimeAtStartOfDay().getMillis(), DateTime.now().minusHours(1).getMillis()) / 1000;
        int[] bpm = new int[30];
        Arrays.fill(bpm, 165);
        // Thirty readings of 165 bpm, 60 s apart, from start onwards.
        band.addHeartRates(start, 60, bpm);
        // The service is started and its binder registered before connect, which first waits for
        // the start-up summaries to settle.
        TestSupport.connect(TestSupport.startCoreService(), band);
        // Waits until the synced readings have produced today's summary with positive daily PAI,
        // so every test starts from a nonzero value.
        await(() -> today() != null && today().getDailyPAI() > 0);
    }

    @After
    public void tearDown() {
        // Stops the service and drops this user and their database.
        TestSupport.signOut();
    }

    @Test
    public void opensOnHomeWithTodaysPaiFromTheEngine() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The page's script never runs here, so the load is reported by hand before any script is
        // checked.
        WebView page = loadHomePage(activity);

        assertEquals(0, activity.mMainViewPager.getCurrentItem());
        int totalPai = (int) today().getTotalPAI();
        assertTrue(totalPai > 0);
        // The expected text has the total cast to int, which truncates: for example, a total of
        // 23.7 would be sent as "total":23.
        await(() -> scripts(page).contains("chart.update({sync:false}); chart.update({\"total\":" + totalPai + "})"));
    }

    @Test
    public void tappingAWedgeOpensThatDayInDayDetail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView page = loadHomePage(activity);
        LocalDate yesterday = LocalDate.now().minusDays(1);

        ((HomeGraphProxy) shadowOf(page).getJavascriptInterface("Android"))
                .processRequest("{\"date\":\"" + yesterday.toString("yyyyMMdd") + "\"}");

        // Page 1 of the view pager is Day detail, as openDayDetail also asserts.
        await(() -> activity.mMainViewPager.getCurrentItem() == 1);
        DateNavigator navigator = fragment(activity, AbstractDayDetailFragment.class).getView()
                .findViewById(R.id.datenavigator_day_detail);
        // The date navigator moves after the page switch, so it is polled as well.
        await(() -> yesterday.equals(navigator.getCurrentItem()));
    }

    @Test
    public void aThirtyMinuteManualWorkoutIsListedForTodayAndRaisesItsPai() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View dayDetail = openDayDetail(activity);
        View addButton = dayDetail.findViewById(R.id.button_add_manual_workout);
        int paiBefore = (int) today().getTotalPAI();
        // Waits until the badge shows the current total and the add button is enabled, so the
        // comparison below starts from a settled value.
        await(() -> badgePai(dayDetail) == paiBefore && addButton.isEnabled());

        click(addButton);
        AddWorkoutDialogFragment dialog = shown(activity, AddWorkoutDialogFragment.class);
        ((SeekBar) dialog.getDialog().findViewById(R.id.seekbar_duration)).setProgress(30 * 60 * 1000);
        click(dialog.getDialog().findViewById(R.id.button_add_workout));

        WorkoutListAdapter workouts = workouts(dayDetail);
        // One 30-minute manual workout is expected to add 15 to the badge.
        await(() -> workouts.getCount() == 1 && badgePai(dayDetail) == paiBefore + 15);
        assertEquals(1800, workouts.getManualWorkouts().get(0).getDuration());
        View row = workouts.getView(0, null, (ListView) dayDetail.findViewById(R.id.listview_activities));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.day_detail_activities_manual),
                ((TextView) row.findViewById(R.id.textview_start_time)).getText().toString());
        assertEquals("0h 30m", ((TextView) row.findViewById(R.id.textview_duration)).getText().toString());
        // Once today has a manual workout, the add button is expected to be disabled.
        assertFalse(addButton.isEnabled());
    }

    @Test
    public void deletingTheManualWorkoutRemovesItFromTheList() {
        // Adds a 30-minute high-intensity workout through the PAI manager, without the dialog,
        // before the screen opens.
        MainApplication.getUserComponent().paiManager().addManualWorkoutForCurrentDay(
                new PAIManualWorkoutSummary.Builder().duration(1800).intensityZone(IntensityZone.HIGH).build().toProto());
        await(() -> today().getManualWorkouts().size() == 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View dayDetail = openDayDetail(activity);
        WorkoutListAdapter workouts = workouts(dayDetail);
        await(() -> workouts.getCount() == 1);
        // The badge is read only after the list shows the workout, so its value includes that
        // workout's 15 PAI, which deleting must remove.
        int paiBefore = badgePai(dayDetail);

        View row = workouts.getView(0, null, (ListView) dayDetail.findViewById(R.id.listview_activities));
        // The visible child of the row's flipper is the delete action.
        click(((ViewFlipper) row.findViewById(R.id.viewflipper_workout_action)).getCurrentView());
        DeleteWorkoutDialogFragment dialog = shown(activity, DeleteWorkoutDialogFragment.class);
        click(dialog.getDialog().findViewById(R.id.button_confirmation_placeholder));

        await(() -> workouts.getCount() == 0 && badgePai(dayDetail) == paiBefore - 15);
        // With no workouts left, the "not recorded" layout must show again.
        assertEquals(View.VISIBLE, dayDetail.findViewById(R.id.layout_activity_not_recorded).getVisibility());
    }

    @Test
    public void theDeveloperMenusUpdatePaiRaisesPaiFromTheStoredHeartRates() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView page = loadHomePage(activity);
        int totalBefore = (int) today().getTotalPAI();

        // The order matters: "update pai" recomputes from the stored heart rates, so those 20 days
        // must be added first.
        runDebugFunction(activity, "add 20 days of hr");
        runDebugFunction(activity, "update pai");

        await(() -> (int) today().getTotalPAI() > totalBefore);
        // The total is read again on each poll, so the match follows the latest total that was
        // computed.
        await(() -> scripts(page).contains("chart.update({sync:false}); chart.update({\"total\":" + (int) today().getTotalPAI() + "})"));
    }

    @Test
    public void logOutReturnsToWelcomeAndANewSignInWorks() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The log-out entry is reached through the "more" menu.
        click(activity.findViewById(R.id.layout_nav_bar_more));
        click(activity.findViewById(R.id.view_logout));
        LogoutDialogFragment dialog = shown(activity, LogoutDialogFragment.class);
        click(dialog.getDialog().findViewById(R.id.button_confirmation_placeholder));

        assertEquals(WelcomeActivity.class.getName(), TestSupport.nextActivity(activity, 30).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After log-out both the user component and the auth manager's login must be gone.
        assertNull(MainApplication.getUserComponent());
        assertFalse(MainApplication.getAppComponent().authManager().isLoggedIn());

        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((ValidatingEditText) signIn.findViewById(R.id.editText_email)).setInput(mEmail);
        ((ValidatingEditText) signIn.findViewById(R.id.editText_password)).setInput(PASSWORD);
        // Runs the validation of both inputs on the looper before the tap.
        idle();
        click(signIn.findViewById(R.id.button_login));
        Intent splash = TestSupport.nextActivity(signIn, 30);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Signing in again to the same account must route through the splash to MainActivity
        // again.
        assertEquals(MainActivity.class.getName(), TestSupport.nextActivity(splashActivity, 30).getComponent().getClassName());
    }

    /** Records every script the app sends a page (the framework's shadow keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * Scripts in the order the app sent them, one list per WebView.
         */
        final List<String> mScripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            mScripts.add(script);
            // Calling super keeps the framework shadow's own handling and its record of the last
            // script.
            super.evaluateJavascript(script, callback);
        }
    }

    private static List<String> scripts(WebView webView) {
        // The config installs ScriptRecordingWebView for every WebView, so this cast holds.
        return ((ScriptRecordingWebView) Shadow.extract(webView)).mScripts;
    }

    private static PaiDailySummaryModel today() {
        // Today's summary, found by the local start of the day; null until the engine has stored
        // one.
        return PaiDailySummaryModel.find(DateTime.now().withTimeAtStartOfDay());
    }

    /** Home's graph page, loaded as the WebView reports it, once Home has drawn its first wedges. */
    private static WebView loadHomePage(MainActivity activity) {
        WebView page = fragment(activity, AbstractHomeFragment.class).getGraphProxy().getWebview();
        // Calls the app's WebViewClient with the last loaded URL, as the WebView would once the
        // page has loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Scripts with "wedges" mark Home's first drawing; checks made before it could miss later
        // updates.
        await(() -> scripts(page).stream().anyMatch(script -> script.contains("wedges")));
        return page;
    }

    /**
     * Day detail, once it has loaded today in full (its heart rates enable the full-screen button):
     * a load still running could land after the one an action starts.
     */
    private static View openDayDetail(MainActivity activity) {
        click(activity.findViewById(R.id.layout_nav_bar_detail));
        assertEquals(1, activity.mMainViewPager.getCurrentItem());
        View dayDetail = fragment(activity, AbstractDayDetailFragment.class).getView();
        // The full-screen button is enabled only after today's heart rates have loaded, which
        // shows the load is complete.
        await(dayDetail.findViewById(R.id.imagebutton_full_screen_hr_graph)::isEnabled);
        return dayDetail;
    }

    private static WorkoutListAdapter workouts(View dayDetail) {
        // The list gets its adapter only after Day detail has loaded, so the adapter is polled
        // for.
        await(() -> ((ListView) dayDetail.findViewById(R.id.listview_activities)).getAdapter() != null);
        return (WorkoutListAdapter) ((ListView) dayDetail.findViewById(R.id.listview_activities)).getAdapter();
    }

    private static int badgePai(View dayDetail) {
        String text = ((TextView) dayDetail.findViewById(R.id.textview_badge_pai_points)).getText().toString();
        // An empty badge gives -1, which no PAI value equals, so awaits that compare it keep
        // polling.
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }

    /** Opens the developer menu with a long press on the toolbar and clicks the button of that label. */
    private static void runDebugFunction(MainActivity activity, String label) {
        // A long press on the toolbar opens DebugDialogFragment.
        activity.findViewById(R.id.viewflipper_main_toolbar).performLongClick();
        RecyclerView buttons = shown(activity, DebugDialogFragment.class).getDialog().findViewById(android.R.id.list);
        // A RecyclerView creates views only for rows on screen, so each position is scrolled into
        // view and laid out by idle() before the children are searched by label.
        for (int position = 0; position < buttons.getAdapter().getItemCount(); position++) {
            buttons.scrollToPosition(position);
            idle();
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (label.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                    click(buttons.getChildAt(i));
                    return;
                }
            }
        }
        // Reached only when no row carries the label.
        throw new AssertionError("no button " + label);
    }

    private static <T extends DialogFragment> T shown(MainActivity activity, Class<T> type) {
        return TestSupport.await(() -> {
            T dialog = fragment(activity, type);
            // A fragment whose Dialog does not exist yet counts as not shown; returning null keeps
            // await polling.
            return dialog != null && dialog.getDialog() != null ? dialog : null;
        }, 30);
    }

    private static void await(BooleanSupplier condition) {
        // Every wait in this class allows 30 s.
        TestSupport.await(condition, 30);
    }
}
