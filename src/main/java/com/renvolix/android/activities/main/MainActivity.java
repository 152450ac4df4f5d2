/*
 * Hosts three pager pages and pauses and resumes their fragments by hand as the page changes. It
 * also handles callbacks from those pages and from its dialogs. mCurrentPage is the shared state:
 * onServiceBound resumes that page with mCoreService, and showPage moves it, pausing the old page
 * first. Once the service is bound, a one-shot subscription waits for a CONNECTED state and asks
 * FirmwareManager about new firmware, keeping the answer in mShouldPerformDfu for the device
 * settings screen. Logout takes two steps: a timed push sets the dialog's warning, then the
 * dialog's confirm clears the user's data and restarts at the welcome screen.
 */
package com.renvolix.android.activities.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.activities.settings.DeviceSettingsActivity;
import com.renvolix.android.activities.settings.DfuActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.network.DfuClient;
import com.renvolix.android.core.network.request.LogoutRequest;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.di.modules.HttpClientModule;
import com.renvolix.android.di.modules.HttpClientModule_ProvideDefaultAccountClientFactory;
import com.renvolix.android.fragments.base.BaseMainFragment;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment;
import com.renvolix.android.fragments.dialogs.ForgetDeviceDialogFragment;
import com.renvolix.android.fragments.dialogs.LogoutDialogFragment;
import com.renvolix.android.fragments.dialogs.LowBatteryForDfuDialogFragment;
import com.renvolix.android.fragments.dialogs.NewFirmwareDialogFragment;
import com.renvolix.android.fragments.main.AbstractDayDetailFragment;
import com.renvolix.android.fragments.main.AbstractHomeFragment;
import com.renvolix.android.fragments.main.SettingsFragment;
import com.renvolix.android.managers.FirmwareManager;
import com.renvolix.android.utils.LocationUtils;
import com.renvolix.android.views.UnderlinePageIndicator;
import com.renvolix.android.views.adapters.MainFragmentPagerAdapter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The main screen: Home, Day detail and Settings in a pager under a toolbar flipper, with a nav
 * bar below. It answers its pages' and dialogs' requests: open a day, the device settings, forget
 * the device, firmware update and log out. A long press on the toolbar opens the debug menu.
 */
public class MainActivity extends BaseInjectableActivity implements
        AbstractHomeFragment.OnWedgeTappedListener,
        SettingsFragment.GoToDeviceRequestListener,
        SettingsFragment.ForgetDeviceRequestListener,
        SettingsFragment.LogoutRequestListener,
        ForgetDeviceDialogFragment.ForgetDeviceDialogListener,
        LogoutDialogFragment.LogoutDialogListener,
        NewFirmwareDialogFragment.NewFirmwareDialogListener,
        LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener {

    /**
     * A push that has not finished by then counts as failed, and the logout dialog warns.
     */
    private static final int PUSH_TIMEOUT_SECONDS = 30;

    /**
     * These fields are set only by injectComponents, from the per-user component that
     * onLogoutClicked later releases.
     */
    @Inject
    MainApplication mApplication;
    @Inject
    Datastore mDatastore;
    @Inject
    RealmStore mRealmStore;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    FirmwareManager mFirmwareManager;
    @Inject
    DfuClient.DfuApi mDfuApi;
    @Inject
    SubscriptionManager mSubscriptionManager;

    /**
     * Bound by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.viewflipper_main_toolbar)
    ViewFlipper mToolbarViewFlipper;
    @BindView(R.id.viewpager_main_content)
    ViewPager mMainViewPager;
    @BindView(R.id.indicator_main_tabs)
    UnderlinePageIndicator mNavBarIndicator;
    /**
     * The id order must follow the pager tab indices, because highlightNavBar selects button i for
     * page i.
     */
    @BindViews({R.id.layout_nav_bar_home, R.id.layout_nav_bar_detail, R.id.layout_nav_bar_more})
    ViewGroup[] mNavBarButtons;

    private MainFragmentPagerAdapter mPagerAdapter;
    /**
     * Starts on Home, and onCreate highlights that button before any page change has happened.
     */
    private int mCurrentPage = MainFragmentPagerAdapter.HOME_SCREEN_TAB;
    private boolean mShouldPerformDfu;
    /**
     * Non-null once a firmware check has been started; checkForNewFirmware returns early while it
     * is set, and onDestroy unsubscribes it.
     */
    private Subscription mDfuCheckSubscription;
    /**
     * Replaced on each logout request, so onDestroy unsubscribes only the latest push.
     */
    private Subscription mLogoutPushSubscription;

    @Override
    protected void injectComponents() {
        // Fills the @Inject fields above from the user component, which must still exist at this
        // point.
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it just set.
        ButterKnife.bind(this);

        mPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        mMainViewPager.setAdapter(mPagerAdapter);
        mNavBarIndicator.setViewPager(mMainViewPager);
        // Page changes from swipes and from setCurrentItem both reach showPage through this
        // listener.
        mMainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        mToolbarViewFlipper.setOnLongClickListener(v -> {
            new DebugDialogFragment().show(getSupportFragmentManager(), DebugDialogFragment.TAG);
            return true;
        });
        // The listener does not fire for the starting page, so the first highlight is set here.
        highlightNavBar(mCurrentPage);
    }

    @Override
    protected void onDestroy() {
        // Either subscription may still be pending, and unsubscribing keeps their callbacks from
        // reaching a destroyed activity.
        if (mDfuCheckSubscription != null) {
            mDfuCheckSubscription.unsubscribe();
        }
        if (mLogoutPushSubscription != null) {
            mLogoutPushSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        // The shown page is resumed only once the service exists; the null check covers a page the
        // adapter has not created yet.
        BaseMainFragment page = mPagerAdapter.getFragment(mCurrentPage);
        if (page != null) {
            page.onResumeFragment(mCoreService);
        }
        // The guard inside makes a repeated bind start no second check.
        checkForNewFirmware();
    }

    /**
     * Pauses the page that was shown, resumes the new one with the service, and switches the
     * toolbar and the nav-bar highlight to it.
     */
    private void showPage(int position) {
        // When position equals mCurrentPage, for example 1 and 1, the page is not paused but is
        // still resumed again below.
        if (position != mCurrentPage) {
            BaseMainFragment previous = mPagerAdapter.getFragment(mCurrentPage);
            if (previous != null) {
                previous.onPauseFragment();
            }
        }
        mCurrentPage = position;
        BaseMainFragment current = mPagerAdapter.getFragment(position);
        if (current != null) {
            current.onResumeFragment(mCoreService);
        }
        // Assumes the flipper's children are in tab order, child i being the toolbar for page i.
        mToolbarViewFlipper.setDisplayedChild(position);
        highlightNavBar(position);
    }

    private void highlightNavBar(int position) {
        for (int i = 0; i < mNavBarButtons.length; i++) {
            mNavBarButtons[i].setSelected(i == position);
        }
    }

    @OnClick(R.id.layout_nav_bar_home)
    void onHomeClicked(ViewGroup button) {
        // Selecting the item fires onPageSelected, which does the actual switch in showPage.
        mMainViewPager.setCurrentItem(MainFragmentPagerAdapter.HOME_SCREEN_TAB);
    }

    @OnClick(R.id.layout_nav_bar_detail)
    void onDailyDetailClicked(ViewGroup button) {
        mMainViewPager.setCurrentItem(MainFragmentPagerAdapter.DAY_DETAIL_TAB);
    }

    @OnClick(R.id.layout_nav_bar_more)
    void onSettingsClicked(ViewGroup button) {
        mMainViewPager.setCurrentItem(MainFragmentPagerAdapter.SETTINGS_TAB);
    }

    /**
     * The date is handed over before the tab is selected, so the page shows it when it resumes.
     */
    @Override
    public void goToDayDetail(@NonNull DateTime date) {
        // The cast assumes the adapter keeps an AbstractDayDetailFragment at DAY_DETAIL_TAB; if
        // that page is not created yet, the date is dropped.
        AbstractDayDetailFragment dayDetail =
                (AbstractDayDetailFragment) mPagerAdapter.getFragment(MainFragmentPagerAdapter.DAY_DETAIL_TAB);
        if (dayDetail != null) {
            dayDetail.setDisplayedDate(date);
        }
        mMainViewPager.setCurrentItem(MainFragmentPagerAdapter.DAY_DETAIL_TAB);
    }

    /**
     * Once the band is connected, asks whether newer firmware exists; the answer offers the update
     * here and goes to the device settings screen.
     */
    private void checkForNewFirmware() {
        // Stops a second bound service from starting a second check.
        if (mDfuCheckSubscription != null) {
            return;
        }
        // filter and first make this run once, on the first CONNECTED state, and then complete.
        mDfuCheckSubscription = mCoreService.getConnectionStateObservable()
                .filter(state -> state.getConnectionState() == DeviceState.ConnectionState.CONNECTED)
                .first()
                .subscribe(state -> {
                    // Without a current connection the check is skipped, and mShouldPerformDfu
                    // keeps its last value.
                    if (mCoreService.getCurrentConnection() != null) {
                        mFirmwareManager.checkDfuEligibility(mCoreService.getCurrentConnection(),
                                eligible -> runOnUiThread(() -> {
                                    mShouldPerformDfu = eligible;
                                    if (eligible && !isFinishing()) {
                                        // The state-loss variant is used because the answer can
                                        // arrive after the activity has saved its state.
                                        NewFirmwareDialogFragment.newInstance()
                                                .showAllowingStateLoss(getSupportFragmentManager(), null);
                                    }
                                }));
                    }
                }, throwable -> Timber.e(throwable, "Firmware check failed"));
    }

    @Override
    public void onGoToDeviceRequested() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        // An empty string is sent when no serial number has been stored.
        intent.putExtra(getString(R.string.key_serial_number),
                mSharedPreferences.getString(getString(R.string.key_last_connected_serial_number), ""));
        // Passes the latest firmware answer, which is false until a check has reported
        // eligibility.
        intent.putExtra(getString(R.string.key_should_perform_dfu), mShouldPerformDfu);
        startActivity(intent);
    }

    @Override
    public void onForgetRequested() {
        ForgetDeviceDialogFragment.newInstance().show(getSupportFragmentManager(), ForgetDeviceDialogFragment.TAG);
    }

    @Override
    public void onForgetClicked(DialogFragment dialog) {
        // With no bound service the device is not removed, but the dialog still closes.
        if (mCoreService != null) {
            mCoreService.removeDevice();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancelClicked(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onInstallNowClicked() {
        startActivity(new Intent(this, DfuActivity.class));
    }

    @Override
    public void onOkClicked() {
        // The low-battery dialog closes itself; nothing else waits for it here.
    }

    /**
     * Pushes what is not yet on the server first, so the dialog can warn when that failed.
     */
    @Override
    public void onLogoutRequested() {
        // A push slower than PUSH_TIMEOUT_SECONDS becomes an error and takes the failure branch;
        // either way the dialog opens on the main thread.
        mLogoutPushSubscription = mSubscriptionManager.getPushSingle()
                .timeout(PUSH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeEvent -> showLogoutDialog(true), throwable -> showLogoutDialog(false));
    }

    private void showLogoutDialog(boolean wasPushSuccessful) {
        // A result that arrives after finish shows no dialog.
        if (!isFinishing()) {
            LogoutDialogFragment.newInstance(wasPushSuccessful)
                    .show(getSupportFragmentManager(), LogoutDialogFragment.TAG);
        }
    }

    /**
     * Drops everything of this user: sync, PAI state, local stores, preferences and the server
     * session, then returns to the welcome screen. Finishing unbinds the CoreService.
     */
    @Override
    public void onLogoutClicked(DialogFragment dialog) {
        // PaiManager is taken from the user component here, so this has to run before
        // releaseUserComponent below.
        dialog.dismiss();

        mSubscriptionManager.uninitialize();
        SubscriptionManager.reset();
        PaiManager paiManager = MainApplication.getUserComponent().paiManager();
        paiManager.uninitialize();
        PaiManager.reset();
        mDatastore.resetDatastore();
        mRealmStore.deleteAll();
        // commit writes synchronously, so the preferences are empty before the welcome screen
        // starts.
        mSharedPreferences.edit().clear().commit();

        // The logout call builds its account client straight from the module factory. It runs on
        // io with no stored subscription, so it can finish after this activity is gone.
        HttpClientModule_ProvideDefaultAccountClientFactory.create(new HttpClientModule()).get()
                .logout(new LogoutRequest())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Timber.i("Logged out"), throwable -> Timber.e(throwable, "Logout call failed"));

        // Runs only after every use of the user component above.
        MainApplication.releaseUserComponent();

        Intent intent = new Intent(this, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops this activity and the rest of its task, so Back cannot
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the settings page whatever the request code.
        Fragment settings = mPagerAdapter.getFragment(MainFragmentPagerAdapter.SETTINGS_TAB);
        if (settings != null) {
            settings.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page asks for location through this activity, so its answer comes here.
        Fragment settings = mPagerAdapter.getFragment(MainFragmentPagerAdapter.SETTINGS_TAB);
        // Only the location-enable result is forwarded; every other result stops here.
        if (requestCode == LocationUtils.REQUEST_ENABLE_LOCATION && settings != null) {
            settings.onActivityResult(requestCode, resultCode, data);
        }
    }
}
