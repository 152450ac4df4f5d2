/*
 * Runs the onboarding tutorial that follows device setup and, for a SLICE that needs new firmware,
 * shows a DFU progress pane above the tutorial slides. onCreate marks device setup complete, works
 * out the device type and DFU flag, then places the fragments. onServiceBound connects the core
 * service and, when DFU is wanted, waits for a connected SLICE before handing the service to the
 * progress fragment. That fragment reports back through onInstallCompleted or onInstallFailed, and
 * mIsDfuInProgress tracks the update so that back presses during an update show a confirmation
 * dialog instead of leaving.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.fragments.dialogs.DfuExitDialogFragment;
import com.renvolix.android.fragments.dialogs.LowBatteryForDfuDialogFragment;
import com.renvolix.android.fragments.onboarding.DfuProgressFragment;
import com.renvolix.android.fragments.onboarding.OnboardingTutorialFinalSlideFragment;
import com.renvolix.android.fragments.onboarding.OnboardingTutorialFragment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class OnboardingTutorialActivity extends OnboardingBaseActivity implements DfuProgressFragment.DfuProgressFragmentListener,
        OnboardingTutorialFinalSlideFragment.OnboardingTutorialFinalSlideFragmentListener,
        LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener {
    public static final String DEBUG_SLICE_TUTORIAL = "debug_slice_tutorial";
    public static final String DEBUG_DEVICE_TYPE = "debug_device_type";

    @Inject MainApplication mApplication;
    @Inject SharedPreferences mSharedPreferences;
    @Inject Datastore mDatastore;

    /**
     * Holds the connection wait started in onServiceBound; clear() unsubscribes it but keeps the
     * container usable, so a later bind can add a new wait.
     */
    private CompositeSubscription mSubscription;
    /**
     * True from when the DFU fragment is shown until install completes or fails; read by
     * onBackPressed and passed to the tutorial fragment.
     */
    private boolean mIsDfuInProgress;
    /**
     * Whether a firmware update should run; set in onCreate from the intent and read again when
     * the service binds.
     */
    private boolean mShouldDfu;

    private DfuProgressFragment mDfuProgressFragment;

    private int mTopContentViewId = R.id.content_dfu_update_progress; //Top DFU fragment
    private int mMainContentViewId = R.id.content_slice_onboarding; //Bottom Tutorial Fragment
    private OnboardingTutorialFragment mOnboardingTutorialFragment;

    public OnboardingTutorialActivity() {
        mSubscription = new CompositeSubscription();
    }

    @OnClick(R.id.button_toolbar_back) void onToolbarBackPressed() {
        onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_slice_onboarding);
        ButterKnife.bind(this);

        // Written on every create, so reaching this screen counts as finished device setup.
        mSharedPreferences.edit().putBoolean(getString(R.string.key_onboarding_device_setup_complete), true).apply();
        // Defaults to true, so an intent without this extra still asks for DFU.
        mShouldDfu = getIntent().getBooleanExtra("should_perform_dfu", true);
        final String serialNumber = mSharedPreferences.getString(getString(R.string.key_last_connected_serial_number), null);
        // A missing serial number, or one with no match, leaves deviceModel null and mDeviceType
        // unchanged.
        final DeviceModel deviceModel = DeviceModel.find(serialNumber);

        if (deviceModel != null) {
            mDeviceType = deviceModel.getType();
        }

        //Debug purposes
        if (getIntent().getBooleanExtra(DEBUG_SLICE_TUTORIAL, false)) {
            // The debug extra is an ordinal into Model.values(), and a value outside that range
            // throws ArrayIndexOutOfBoundsException. In debug runs the DFU default becomes false,
            // so the update is skipped unless the extra asks for it.
            mDeviceType = Model.values()[getIntent().getIntExtra(DEBUG_DEVICE_TYPE, Model.GENERIC_HEART_RATE.ordinal())];
            mShouldDfu = getIntent().getBooleanExtra("should_perform_dfu", false);
        }

        // Last fallback, so setUpFragments never switches on null, which would throw.
        if (mDeviceType == null) {
            mDeviceType = Model.GENERIC_HEART_RATE;
        }
        setUpFragments(mDeviceType);
    }

    @Override protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    private void setUpFragments(final Model deviceType) {
        // Only SLICE can get the DFU pane; a Model constant not listed here gets no fragment at
        // all.
        switch (deviceType) {
            case LINK:
            case VELO:
            case FUSE:
            case ALPHA2:
            case GENERIC_HEART_RATE:
                startOnboardingTutorial(false);
                break;
            case SLICE:
                // The DFU fragment is set up first so that mIsDfuInProgress is already true when
                // the tutorial's newInstance reads it.
                if (mShouldDfu) {
                    mDfuProgressFragment = new DfuProgressFragment();
                    displayFragment(mDfuProgressFragment, mTopContentViewId);
                    mIsDfuInProgress = true;
                } else {
                    // With no update running there is nothing to interrupt, so the toolbar back
                    // button is shown.
                    View backButton = ButterKnife.findById(this, R.id.button_toolbar_back);
                    backButton.setVisibility(View.VISIBLE);
                }
                startOnboardingTutorial(mShouldDfu);
                break;
        }
    }

    private void startOnboardingTutorial(final boolean shouldDfu) {
        mOnboardingTutorialFragment = OnboardingTutorialFragment.newInstance(mDeviceType, mIsDfuInProgress, shouldDfu);
        displayFragment(mOnboardingTutorialFragment, mMainContentViewId);
    }

    /**
     * Records the tutorial as finished, then moves on to the home tutorial screen.
     */
    @Override public void onLetsGoButtonClicked() {
        mSharedPreferences.edit().putBoolean(getString(R.string.key_onboarding_tutorial_complete), true).apply();
        startOnboardingHomeTutorialActivity();
    }

    @Override public void onInstallCompleted() {
        Timber.d("firmware installed successfully");
        mIsDfuInProgress = false;
        finishTutorial();
    }

    /**
     * When the tutorial fragment is still null, the NullPointerException is caught and only
     * logged.
     */
    private void finishTutorial() {
        try {
            mOnboardingTutorialFragment.updateFinalFragment();
        } catch (NullPointerException ex) {
            Timber.d("Tutorial hasn't been started yet; can't update final slide with DFU completion. Will be passed as a flag instead.");
        }
    }

    @Override public void onInstallFailed() {
        mIsDfuInProgress = false;
        // Opens the error screen with the DFU_FAILED code and then closes this activity.
        startErrorActivity(OnboardingErrorCode.DFU_FAILED, mDeviceType, true);
        finish();
    }

    @Override protected void onServiceBound() {
        super.onServiceBound();

        // Calls connect only when the service does not already report a connection.
        if (!mCoreService.isConnected()) {
            mCoreService.connect();
        }

        if (mShouldDfu) {
            // Takes the first state with a connected SLICE and then stops listening. If none
            // arrives within 30 seconds, a TimeoutException reaches the error handler, and any
            // error ends in onInstallFailed.
            mSubscription.add(mCoreService.getConnectionStateObservable()
                    .filter(deviceState -> isSliceConnected(deviceState))
                    .take(1)
                    .timeout(30, TimeUnit.SECONDS)
                    .subscribe(deviceState -> mDfuProgressFragment.onResumeFragment(mCoreService), throwable -> {
                        if (throwable instanceof TimeoutException) {
                            Timber.e("Timed out while connecting to the slice. Can't start DFU. Error: %s", throwable.getMessage());
                        } else {
                            Timber.e("DFU error: %s", throwable.getMessage());
                        }
                        onInstallFailed();
                    }));
        }
    }

    @Override protected void onServiceUnbound() {
        super.onServiceUnbound();
        // Drops the pending wait so no callback reaches the DFU fragment while the service is
        // unbound.
        mSubscription.clear();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    /**
     * A state with no device counts as not connected; the null check comes first, so a null device
     * is never dereferenced.
     */
    final boolean isSliceConnected(final DeviceState deviceState) {
        return deviceState.getDevice() != null
                && deviceState.getDevice().type == Model.SLICE
                && deviceState.getConnectionState() == DeviceState.ConnectionState.CONNECTED;
    }

    @Override public void onBackPressed() {
        // For any other device type, the press is consumed and nothing happens.
        if (mDeviceType == Model.SLICE) {
            // Leaves at once if no DFU was requested, or if a DFU fragment exists and no update is
            // running; otherwise asks for confirmation through the exit dialog.
            if (mDfuProgressFragment != null && !mIsDfuInProgress || !mShouldDfu) {
                finish();
            } else {
                final DfuExitDialogFragment dfuExitDialogFragment = DfuExitDialogFragment.newInstance();
                dfuExitDialogFragment.show(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * The dialog's OK callback simply closes the activity.
     */
    @Override public void onOkClicked() {
        finish();
    }
}
