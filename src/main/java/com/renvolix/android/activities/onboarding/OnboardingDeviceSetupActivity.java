/*
 * Drives the onboarding step that picks a device model, scans for and pairs a device, then checks
 * firmware eligibility before moving on to the tutorial or an error screen. onCreate marks profile
 * setup complete, shows the model picker and starts a background device-compatibility lookup,
 * whose answer is kept in mCompatibilityResult. Choosing a model goes through beginScan. It shows
 * the pairing fragment, or first a compatibility warning dialog that is shown once and remembered
 * in SharedPreferences. After the core service binds, a connection-state subscription sends
 * CONNECTED states to finishDeviceSetup and DISCONNECTED ones to a pairing-timeout error. Fragment
 * listener callbacks move the user between the found, not-found and success screens.
 */
package com.renvolix.android.activities.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.URLUtil;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.models.data.BatteryState;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.network.DeviceCheckClient;
import com.renvolix.android.core.network.response.DeviceCheckResponse;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.core.sdk.DeviceConnection;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.fragments.dialogs.DeviceCheckDialogFragment;
import com.renvolix.android.fragments.dialogs.LoadingProgressDialogFragment;
import com.renvolix.android.fragments.onboarding.DeviceNotFoundFragment;
import com.renvolix.android.fragments.onboarding.DevicesFoundFragment;
import com.renvolix.android.fragments.onboarding.PairYourDeviceFragment;
import com.renvolix.android.fragments.onboarding.PairingSuccessfulFragment;
import com.renvolix.android.fragments.onboarding.SelectDeviceFragment;
import com.renvolix.android.managers.FirmwareManager;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OnboardingDeviceSetupActivity extends OnboardingBaseActivity
        implements SelectDeviceFragment.SelectDeviceFragmentListener,
        DevicesFoundFragment.DevicesFoundFragmentListener,
        PairingSuccessfulFragment.PairingSuccessfulFragmentListener,
        PairYourDeviceFragment.PairYourDeviceFragmentListener,
        DeviceNotFoundFragment.DeviceNotFoundFragmentListener,
        DeviceCheckDialogFragment.DeviceCheckDialogListener {
    /**
     * Battery percentage threshold used in onStartInstallClicked: a reading of 49 starts the
     * LOW_BATTERY error, while 50 or more lets the install flow continue.
     */
    private static final int MIN_BATTERY_LEVEL_FOR_DFU = 50;

    @Inject FirmwareManager mFirmwareManager;
    @Inject MainApplication mApplication;
    @Inject SharedPreferences mSharedPreferences;
    /**
     * Backend lookup that deviceCheck calls with the phone's manufacturer and device codename.
     */
    @Inject DeviceCheckClient.DeviceCheckApi mDeviceCheckApi;

    @OnClick(R.id.button_toolbar_back)
    @Optional
    void onToolbarBackPressed() {
        super.onBackPressed();
    }
    /**
     * The constructor sets this to YES with a null help link, so isSafeToScan passes until
     * deviceCheck stores a non-empty answer; a failed or empty lookup leaves it at YES.
     */
    private DeviceCheckResponse.CompatibilityResult mCompatibilityResult;
    /**
     * Passed to every error screen and to the not-found fragment started from here.
     */
    protected boolean mIsOnboarding = true;
    /**
     * True while a scan comes from a retry; showDeviceScanFragment then passes false as the second
     * argument of displayFragment instead of true.
     */
    private boolean mTryingAgain;
    /**
     * Null means no live subscription; onStart uses that to decide whether to resubscribe, and
     * every place that unsubscribes also resets it to null.
     */
    private Subscription mConnectionSubscription;
    private Subscription mDeviceCheckSubscription;
    private Activity mContext = this;
    private Model mSelectedModel;

    /**
     * When true, onCreate clears DEVICE_CHECK_COMPLETE, so the compatibility lookup and warning
     * dialog run again on every launch.
     */
    private boolean alwaysShowDeviceCheckWarning = false;
    /**
     * Preference key set to true once a warning dialog has been shown; after that deviceCheck
     * skips the lookup and isSafeToScan always returns true.
     */
    public static final String DEVICE_CHECK_COMPLETE = "device_check_complete";
    public static final String DEVICE_WARNING_DIALOG = "device_warning_dialog";

    public OnboardingDeviceSetupActivity() {
        mCompatibilityResult = new DeviceCheckResponse.CompatibilityResult(DeviceCheckResponse.Compatible.YES, null);
    }

    // ~~~
    // Base Class Overrides
    // ~~~

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_device_setup);
        ButterKnife.bind(this);

        // apply() writes the flag asynchronously, so nothing here waits for the disk write.
        mSharedPreferences.edit()
                .putBoolean(getString(R.string.key_onboarding_profile_setup_complete), true)
                .apply();

        // Set the content view id
        mContentViewId = R.id.content_onboarding_device_setup;

        if (alwaysShowDeviceCheckWarning) {
            mSharedPreferences.edit().putBoolean(DEVICE_CHECK_COMPLETE, false).apply();
        }

        // The picker is shown before the lookup starts, so a model picked before the lookup
        // answers is checked against the default YES result and scanned without a warning.
        setUpFragments();
        deviceCheck();
    }

    @Override
    protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    // ########################################################################
    // UI
    // ########################################################################
    // ================================
    // Initialize UI
    // ================================

    private void setUpFragments() {
        SelectDeviceFragment selectDeviceFragment = SelectDeviceFragment.newInstance();

        displayFragment(selectDeviceFragment, false);
    }


    // ~~~
    // Life Cycle
    // ~~~

    @Override
    protected void onStart() {
        super.onStart();

        Timber.d("OnboardingDeviceSetupActivity Starting");

        // Resubscribes after onStop dropped the subscription, but only if the service is already
        // bound; the first subscription comes from onServiceBound.
        if (mIsBound && mConnectionSubscription == null) {
            initializeSubscription();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Timber.d("OnboardingDeviceSetupActivity Stopping");

        if (mConnectionSubscription != null) {
            mConnectionSubscription.unsubscribe();
            mConnectionSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The device-check subscription survives stop and start and is cancelled only here, so an
        // answer that arrives while stopped still updates mCompatibilityResult.
        if (mDeviceCheckSubscription != null) {
            mDeviceCheckSubscription.unsubscribe();
            mDeviceCheckSubscription = null;
        }

        super.onDestroy();
    }

    // ~~~
    // Listener callbacks
    // ~~~

    @Override
    public void onTryAgainClicked() {
        // Drops the current device on the service, then rescans the model chosen last;
        // mTryingAgain changes how the pairing fragment is displayed.
        mCoreService.removeDevice();
        mTryingAgain = true;
        beginScan(mSelectedModel);
    }

    @Override
    public void onStartInstallClicked() {
        boolean errorScreenStarted = false;

        Timber.i("Start install clicked");

        // With no core service only a warning is logged: neither an error screen nor the tutorial
        // starts, and the activity stays open.
        if (mCoreService == null) {
            Timber.w("Core service is null. Could not proceed with DFU.");
        } else {
            SliceConnection sliceConnection = getSliceConnection();
            // The battery check runs only for a live connection not yet in DFU mode; a device
            // already in DFU mode goes straight to the tutorial.
            if (sliceConnection != null && !sliceConnection.isDfuMode()) {
                // toBlocking().first() blocks the calling thread until the battery observable
                // emits its first value.
                BatteryState batteryState = mCoreService.getBatteryLevelObservable().toBlocking()
                        .first();
                int batteryLevel = batteryState.getBatteryPercentage();

                Timber.d("battery level: %d", batteryLevel);
                // A negative reading starts DFU_FAILED, which is distinct from the LOW_BATTERY
                // code.
                if (batteryLevel < 0) {
                    startErrorActivity(OnboardingErrorCode.DFU_FAILED, mDeviceType, mIsOnboarding);
                    errorScreenStarted = true;
                } else if (batteryLevel < MIN_BATTERY_LEVEL_FOR_DFU) {
                    startErrorActivity(OnboardingErrorCode.LOW_BATTERY, mDeviceType, mIsOnboarding);
                    errorScreenStarted = true;
                }
            }

            // The tutorial is opened with true and this activity closed only when neither battery
            // error fired; after an error screen this activity stays on the stack.
            if (!errorScreenStarted) {
                startOnboardingTutorialActivity(true);
                finish();
            }
        }
    }

    @Override
    public void onDevicesFound(List<Device> discoveredDevices) {
        // Scan results can arrive after finish() was called, and fragments must not be displayed
        // then.
        if (!isFinishing()) {
            Timber.d("Filtered list: %s", discoveredDevices.toString());

            // Display no devices found if no filtered devices are found
            if (discoveredDevices.isEmpty()) {
                DeviceNotFoundFragment deviceNotFoundFragment =
                        DeviceNotFoundFragment.newInstance(mIsOnboarding);

                displayFragment(deviceNotFoundFragment, false);
            } else {
                DevicesFoundFragment devicesFoundFragment =
                        DevicesFoundFragment.newInstance(discoveredDevices);

                displayFragment(devicesFoundFragment, false);
            }
        }
    }

    @Override
    public void onDeviceSelected(Device device) {
        Timber.d("onDeviceSelected %s", device.toString());

        if (mIsBound) {
            // Runs only when the service is bound, so a selection made while unbound is ignored.
            // The loading dialog stays until finishDeviceSetup or a disconnect dismisses it.
            PairYourDeviceFragment.forcePairingPINDialog();
            mCoreService.setDevice(device, true);
            showLoadingDialog();
        }
    }

    @Override
    public void onViewTroubleshootClicked() {
        String url = getResources().getString(R.string.help_url_product_support);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onSearchAgainClicked() {
        // Searching again behaves exactly like a retry, so it rescans the previously selected
        // model.
        onTryAgainClicked();
    }

    @Override
    public void onSkipDeviceInstallClicked() {
        // Unlike the install path, this does not call finish().
        startOnboardingTutorialActivity(false);
    }

    // ########################################################################
    // Core SDK
    // ########################################################################

    // ================================
    // Service Bindings
    // ================================

    @Override
    protected void onServiceBound() {
        super.onServiceBound();

        Timber.d("OnboardingDeviceSetupActivity Service Bound");

        if (mIsBound) {
            // removeDevice runs before subscribing, so pairing starts without a device left over
            // on the service.
            mCoreService.removeDevice();
            initializeSubscription();
        }
    }

    // ================================
    // Manage Device Connection
    // ================================

    private void initializeSubscription() {
        // The first filter drops null states and devices before the hop to the main thread. Then
        // only CONNECTED and DISCONNECTED reach handleDeviceConnectionChange; all other states are
        // ignored.
        mConnectionSubscription =
                mCoreService.getConnectionStateObservable()
                        .filter(deviceState -> deviceState != null
                                && deviceState.getDevice() != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(deviceState ->
                                deviceState.getConnectionState() == DeviceState.ConnectionState.CONNECTED
                                        || deviceState.getConnectionState() == DeviceState.ConnectionState.DISCONNECTED)
                        .doOnNext(deviceState ->
                                Timber.d("Connection state: %s", deviceState.toString())
                        )
                        .subscribe(deviceState -> handleDeviceConnectionChange(deviceState));
    }

    protected void showLoadingDialog() {
        Fragment prev = getSupportFragmentManager()
                .findFragmentByTag(LoadingProgressDialogFragment.TAG);

        // The tag lookup keeps repeated calls from stacking dialogs; showAllowingStateLoss avoids
        // the exception from showing after the state has been saved.
        if (prev == null) {
            LoadingProgressDialogFragment loadingProgressDialogFragment =
                    LoadingProgressDialogFragment.newInstance();

            loadingProgressDialogFragment
                    .showAllowingStateLoss(getSupportFragmentManager(),
                            LoadingProgressDialogFragment.TAG);
        }
    }

    protected void dismissLoadingDialog() {
        Fragment dialog = getSupportFragmentManager()
                .findFragmentByTag(LoadingProgressDialogFragment.TAG);
        if (dialog != null) {
            DialogFragment dialogFragment = (DialogFragment) dialog;
            // runOnUiThread dismisses at once when already on the main thread, otherwise it posts
            // the dismissal there.
            runOnUiThread(dialogFragment::dismissAllowingStateLoss);
        }
    }

    @Override
    protected void onServiceUnbound() {
        super.onServiceUnbound();

        Timber.d("OnboardingDeviceSetupActivity Service Unbound");

        if (mConnectionSubscription != null) {
            mConnectionSubscription.unsubscribe();
            mConnectionSubscription = null;
        }
    }

    protected void finishDeviceSetup() {
        Timber.d("finishDeviceSetup");

        if (mCoreService == null || mCoreService.getCurrentConnection() == null) {
            Timber.w("Core service or current connection is null. Could not proceed with DFU.");
            dismissLoadingDialog();
        } else {
            DeviceConnection connection = mCoreService.getCurrentConnection();

            if (connection.isConnected()) {
                // The eligibility callback is moved to the UI thread. true shows the success
                // fragment unless the activity is finishing; false opens the tutorial with false
                // and closes this activity.
                mFirmwareManager
                        .checkDfuEligibility(connection,
                                isFirmwareDownloaded ->
                                        runOnUiThread(() -> {
                                            dismissLoadingDialog();
                                            if (isFirmwareDownloaded) {
                                                if (mContext != null && !mContext.isFinishing()) {
                                                    PairingSuccessfulFragment pairingSuccessfulFragment =
                                                            new PairingSuccessfulFragment();

                                                    displayFragment(pairingSuccessfulFragment, false);
                                                }
                                            } else {
                                                startOnboardingTutorialActivity(false);
                                                finish();
                                            }
                                        })
                        );
            } else {
                Timber.w("Device is no longer connected.");
                dismissLoadingDialog();
            }

            // The subscription is dropped after the eligibility check starts, connected or not, so
            // later disconnects no longer trigger the pairing-timeout screen; onStart only
            // resubscribes after a stop.
            if (mConnectionSubscription != null) {
                mConnectionSubscription.unsubscribe();
                mConnectionSubscription = null;
            }
        }
    }

    // ================================
    // Callbacks
    // ================================

    final void handleDeviceConnectionChange(DeviceState deviceState) {
        Timber.d("handleDeviceConnectionChange %s", deviceState.toString());

        // The subscription filter already drops null devices; this check covers direct calls.
        // PAIRING_TIMEOUT is started with a null device type.
        if (deviceState.getConnectionState() == DeviceState.ConnectionState.DISCONNECTED
                || deviceState.getDevice() == null) {
            // The dialog is dismissed before the error screen starts, so it is not left open
            // behind it.
            dismissLoadingDialog();

            startErrorActivity(OnboardingErrorCode.PAIRING_TIMEOUT, null, mIsOnboarding);
        } else {
            // Stored so the DFU and low-battery error screens in onStartInstallClicked receive the
            // paired device's type.
            mDeviceType = deviceState.getDevice().type;
            finishDeviceSetup();
        }
    }

    @Override
    public void onModelToSearchSelected(Model type) {
        // A fresh model choice is never a retry, so the flag is reset before scanning.
        mTryingAgain = false;
        beginScan(type);
    }

    private void beginScan(Model type) {
        // Stored first, because showDeviceScanFragment, onContinueClicked and retries read it.
        mSelectedModel = type;
        if (isSafeToScan(type)) {
            showDeviceScanFragment();
        } else {
            showCompatibilityWarningDialog();
        }
    }

    private boolean isSafeToScan(Model modelType) {
        // A Slice with a NO or MAYBE result and the flag unset returns false and gets a warning;
        // any other model always returns true.
        return didShowCompatibilityWarningDialog()
                || mCompatibilityResult.compatible == DeviceCheckResponse.Compatible.YES
                || modelType != Model.SLICE;
    }

    private void showDeviceScanFragment() {
        PairYourDeviceFragment pairYourDeviceFragment =
                PairYourDeviceFragment.newInstance(mSelectedModel);

        displayFragment(pairYourDeviceFragment, !mTryingAgain);
    }

    /*
     ***************************************************************************
     * DeviceCheckTask
     ***************************************************************************
      */
    private void deviceCheck() {
        // Skipped once a warning has been shown, so mCompatibilityResult stays at its default,
        // which the preference flag makes irrelevant anyway.
        if (!didShowCompatibilityWarningDialog()) {
            Timber.i("DeviceCheck man:%s, codename:%s", Build.MANUFACTURER, Build.DEVICE);
            // Errors are turned into an empty array, so a failed lookup reaches
            // storeCompatibilityInfo and keeps the default YES result.
            mDeviceCheckSubscription = mDeviceCheckApi.check(Build.MANUFACTURER, Build.DEVICE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(e -> new DeviceCheckResponse[]{})
                    .subscribe(resArray -> storeCompatibilityInfo(resArray));
        }
    }

    final void storeCompatibilityInfo(DeviceCheckResponse[] resArray) {
        // Only the first response is used, judged against the running OS release string.
        if (resArray.length > 0) {
            mCompatibilityResult = resArray[0].compatibilityResult(Build.VERSION.RELEASE);
        }
    }

    private boolean didShowCompatibilityWarningDialog() {
        return mSharedPreferences.getBoolean(DEVICE_CHECK_COMPLETE, false);
    }

    private void showCompatibilityWarningDialog() {
        // beginScan only gets here for MAYBE or NO, because a YES result makes isSafeToScan true.
        switch (mCompatibilityResult.compatible) {
            case MAYBE:
                showMaybeDeviceDialog(mCompatibilityResult.helpLink);
                break;
            case NO:
                showBadDeviceDialog(mCompatibilityResult.helpLink);
                break;
            case YES:
                // nothing to do.
                break;
        }
    }

    private void showBadDeviceDialog(String helpLink) {
        // The flag is set before showing, so the dialog appears at most once unless
        // alwaysShowDeviceCheckWarning clears it; from then on isSafeToScan is true.
        mSharedPreferences.edit().putBoolean(DEVICE_CHECK_COMPLETE, true).apply();
        DeviceCheckDialogFragment dialogFragment =
                DeviceCheckDialogFragment.newInstance(helpLink, 0);
        dialogFragment.show(getSupportFragmentManager(), DEVICE_WARNING_DIALOG);
    }

    private void showMaybeDeviceDialog(String helpLink) {
        mSharedPreferences.edit().putBoolean(DEVICE_CHECK_COMPLETE, true).apply();
        DeviceCheckDialogFragment dialogFragment =
                DeviceCheckDialogFragment.newInstance(helpLink, 1);
        dialogFragment.show(getSupportFragmentManager(), DEVICE_WARNING_DIALOG);
    }

    @Override
    public void onContinueClicked() {
        // Continuing past the warning scans for mSelectedModel, which beginScan stored before the
        // dialog opened.
        showDeviceScanFragment();
    }

    @Override
    public void onSupportLinkClicked(String helpLink) {
        // Falls back to the general support page when the link is missing or invalid, such as the
        // null link in the default result.
        if (!URLUtil.isValidUrl(helpLink)) {
            helpLink = getString(R.string.help_url_product_support);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpLink));
        startActivity(intent);
    }
}
