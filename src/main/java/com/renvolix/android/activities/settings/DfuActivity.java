/*
 * Runs a firmware update for a connected device and shows its state on screen. Once the service is
 * bound, startDfu checks the connection and the battery level, skipping the battery check in DFU
 * mode. It then asks FirmwareManager to start the update and subscribes to its results.
 * initializeSubscriptions pairs the latest DFU result with the latest connection state and, on the
 * main thread, finishes, shows a reboot message, updates progress or swaps in an error fragment.
 * Subscriptions are dropped in onPause and rebuilt in onResume, which only works after startDfu
 * has stored the connection state observable; mIsDfuInProgress decides whether back leaves at once
 * or asks first.
 */
package com.renvolix.android.activities.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.fragments.dialogs.DfuExitDialogFragment;
import com.renvolix.android.fragments.dialogs.LowBatteryForDfuDialogFragment;
import com.renvolix.android.fragments.settings.DfuErrorFragment;
import com.renvolix.android.fragments.settings.DfuProgressFragment;
import com.renvolix.android.managers.FirmwareManager;
import com.renvolix.android.models.state.DfuResult;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DfuActivity extends
        BaseInjectableActivity implements DfuErrorFragment.DfuErrorFragmentListener,
        LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener {

    /**
     * Holds the result subscription; clear() unsubscribes and empties it but keeps it usable, so
     * hasSubscriptions() reads false in onResume and the subscription is rebuilt.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    private DfuProgressFragment mDfuProgressFragment;

    /**
     * Starts true so a back press before any result arrives opens the exit dialog instead of
     * finishing; set false once the update succeeds or fails.
     */
    private boolean mIsDfuInProgress = true;

    /**
     * Null until startDfu runs, and initializeSubscriptions refuses to subscribe while it is null.
     */
    private Observable<DeviceState> mConnectionStateObservable;

    @Inject
    FirmwareManager mFirmwareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dfu);
        // After recreation the fragment manager restores the progress fragment, so it is looked up
        // by tag rather than added a second time.
        if (savedInstanceState != null) {
            mDfuProgressFragment = (DfuProgressFragment) getSupportFragmentManager()
                    .findFragmentByTag(DfuProgressFragment.TAG);
        }
        if (mDfuProgressFragment == null) {
            showDfuProgressFragment();
        }
    }

    @Override
    protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this runs before startDfu, finds no connection state observable and
        // only logs a warning; the working subscription is made by startDfu.
        if (!mSubscription.hasSubscriptions()) {
            initializeSubscriptions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing only unsubscribes from the results; nothing is called on FirmwareManager here.
        clearSubscriptions();
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        // The update starts only here, after binding, because startDfu reads the battery level and
        // connection state through mCoreService.
        startDfu();
    }

    private void startDfu() {
        SliceConnection sliceConnection = getSliceConnection();
        if (sliceConnection == null) {
            Timber.d("Slice connection is null");
            showDfuErrorFragment();
            return;
        }

        // A device already in DFU mode skips the battery check and goes straight to the update.
        boolean isInDfuMode = sliceConnection.isDfuMode();

        // Only check for battery if not in DFU mode
        if (!isInDfuMode) {
            // toBlocking().first() waits on the calling thread for the first battery value and
            // uses only that one reading.
            int batteryPercentage =
                    mCoreService.getBatteryLevelObservable()
                            .doOnNext(batteryState -> Timber
                                    .d("Battery percentage: %d",
                                            batteryState
                                                    .getBatteryPercentage()))
                            .toBlocking()
                            .first()
                            .getBatteryPercentage();

            // Worked cases: -1 shows the error fragment, 49 opens the low battery dialog and
            // stops, and 50 or more goes on to start the update.
            if (batteryPercentage < 0) {
                // Something went wrong
                showDfuErrorFragment();
                return;
            } else if (batteryPercentage < 50) {
                showDfuLowBatteryFragment();
                return;
            }
        }

        // Stored before subscribing because initializeSubscriptions, also called from onResume,
        // needs it.
        mConnectionStateObservable = mCoreService.getConnectionStateObservable();

        mFirmwareManager.startDfu(sliceConnection);
        initializeSubscriptions();
    }

    private void initializeSubscriptions() {
        Observable<DfuResult> dfuResultObservable =
                mFirmwareManager.getDfuResultObservable();

        if (dfuResultObservable == null || mConnectionStateObservable == null) {
            Timber.w("Can't subscribe to DFU events. Did you forget "
                     + "to call startDfu?");
            return;
        }

        // combineLatest emits nothing until both sources have emitted once, then pairs each new
        // item from either side with the latest item from the other.
        Observable<Pair<DfuResult, DeviceState>> combinedObservable =
                Observable.combineLatest(
                        dfuResultObservable,
                        mConnectionStateObservable,
                        Pair::create);

        Subscription subscription =
                combinedObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                dfuResultDeviceStatePair -> {
                                    DfuResult dfuResult =
                                            dfuResultDeviceStatePair.first;
                                    DeviceState deviceState =
                                            dfuResultDeviceStatePair.second;

                                    // Branch order matters. Success with the device connected ends
                                    // the activity. Success while not yet connected shows the
                                    // reboot prompt, and a later CONNECTED state arriving in a new
                                    // pair then finishes. An in-progress result updates the bar,
                                    // and one with an error message shows the error screen;
                                    // anything else is ignored.
                                    if (dfuResult.success && deviceState
                                            .getConnectionState()
                                                == DeviceState
                                            .ConnectionState.CONNECTED) {
                                        finish();
                                    } else if (dfuResult.success) {
                                        mIsDfuInProgress = false;
                                        mDfuProgressFragment.showRebootMessage();
                                    } else if (dfuResult.inProgress) {
                                        mIsDfuInProgress = true;
                                        mDfuProgressFragment
                                                .updateProgress(
                                                        dfuResult.progress);
                                    } else if (dfuResult.errorMessage != null) {
                                        mIsDfuInProgress = false;
                                        showDfuErrorFragment();
                                    }
                                },
                                throwable -> {
                                    // Any stream error is handled like a failed update.
                                    Timber.w(throwable);
                                    showDfuErrorFragment();
                                });

        mSubscription.add(subscription);
    }

    private void clearSubscriptions() {
        mSubscription.clear();
    }

    private void showDfuProgressFragment() {
        mDfuProgressFragment = DfuProgressFragment.newInstance();
        // Added with a tag so onCreate can find it after recreation, and put on the back stack so
        // the error fragment that replaces it can be popped to bring it back.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_dfu, mDfuProgressFragment, DfuProgressFragment.TAG)
                .addToBackStack(DfuProgressFragment.TAG).commit();
    }

    private void showDfuLowBatteryFragment() {
        // Any open exit dialog is dismissed first so it does not sit above the new dialog.
        closeExitDialogFragment();

        LowBatteryForDfuDialogFragment lowBatteryForDfuDialogFragment =
                LowBatteryForDfuDialogFragment.newInstance();
        lowBatteryForDfuDialogFragment
                .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    private void showDfuErrorFragment() {
        closeExitDialogFragment();
        // Cleared so that back on the error screen leaves the activity instead of asking to
        // confirm.
        mIsDfuInProgress = false;

        DfuErrorFragment dfuErrorFragment = DfuErrorFragment.newInstance();
        // A replace with a back stack entry lets tryAgain pop back to the progress fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_dfu, dfuErrorFragment)
                .addToBackStack(DfuErrorFragment.TAG).commit();
    }

    private void showExitDialogFragment() {
        DfuExitDialogFragment dfuExitDialog = DfuExitDialogFragment
                .newInstance();
        dfuExitDialog.show(getSupportFragmentManager(),
                DfuExitDialogFragment.TAG);
    }

    private void closeExitDialogFragment() {
        DfuExitDialogFragment dfuExitDialogFragment =
                (DfuExitDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag(DfuExitDialogFragment
                                .TAG);
        if (dfuExitDialogFragment != null) {
            dfuExitDialogFragment.dismiss();
        }
    }

    @Override
    public void tryAgain() {
        // super.onBackPressed bypasses this class's override and pops the error fragment off the
        // back stack. Old subscriptions are cleared before startDfu subscribes again, so two are
        // never active at once.
        super.onBackPressed();
        clearSubscriptions();
        startDfu();
    }

    @Override
    public void onTroubleshootClicked() {
        String helpUrl =
                getResources().getString(R.string.help_url_product_support);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(helpUrl));
        startActivity(browserIntent);
    }

    @Override
    public void onBackPressed() {
        // While the update runs, leaving needs confirmation through DfuExitDialogFragment, whose
        // OK leads to onOkClicked.
        if (!mIsDfuInProgress) {
            finish();
        } else {
            showExitDialogFragment();
        }
    }

    @Override
    public void onOkClicked() {
        finish();
    }
}
