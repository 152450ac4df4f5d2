/*
 * Shows one onboarding error screen, picked by an integer code from the launching intent, and
 * sends the user's response back into device setup. onCreate reads "is_onboarding" (default true)
 * to choose the theme and layout. setupUi then places the matching fragment, or closes the screen
 * for an unknown code. The callbacks handleError, onTroubleshootingClicked and onSkipDfu decide
 * what comes next. For disabled Bluetooth, a subscription to Bluetooth state changes is kept in
 * mSubscription and released when it is replaced or in onDestroy.
 */
package com.renvolix.android.activities.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.utils.BluetoothUtils;
import com.renvolix.android.fragments.dialogs.EnableBluetoothFragment;
import com.renvolix.android.fragments.onboarding.DfuErrorFragment;
import com.renvolix.android.fragments.onboarding.LowBatteryFragment;
import com.renvolix.android.fragments.onboarding.PairingTimeoutFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OnboardingErrorActivity extends OnboardingBaseActivity implements OnboardingErrorHandler, DfuErrorFragment.DfuErrorFragmentListener {
    public static final String BUNDLE_ARG_CONNECTED_DEVICE_TYPE = "CONNECTED_DEVICE_TYPE";

    @BindView(R.id.button_toolbar_back)
    View mToolbarBack;

    /**
     * True unless the intent says otherwise. It picks the theme and layout and is passed on to
     * every startDeviceSetupActivity call.
     */
    private boolean mIsOnboarding;
    private Subscription mSubscription;

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    /**
     * Both system back and the toolbar back run the default back handling first, then reopen
     * device setup.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startDeviceSetupActivity(mIsOnboarding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsOnboarding = getIntent().getBooleanExtra("is_onboarding", true);

        // The theme must be set before super.onCreate and setContentView, or the window is built
        // with the wrong theme.
        setTheme(mIsOnboarding ? R.style.OnboardingTheme : R.style.Theme_AppCompat_Translucent);

        super.onCreate(savedInstanceState);

        setContentView(mIsOnboarding ? R.layout.activity_onboarding_error : R.layout.activity_device_setup_error);
        ButterKnife.bind(this);

        // A missing extra gives -1, which falls to the default case and finishes the activity.
        int errorCode = getIntent().getIntExtra("error_code", -1);
        setupUi(errorCode);

    }

    /**
     * Left empty because this activity has no injected fields.
     */
    @Override
    protected void injectComponents() {

    }

    private void setupUi(int errorCode) {
        // The container id is set before any fragment is displayed below.
        mContentViewId = R.id.content_onboarding_error;

        switch (errorCode) {
            case OnboardingErrorCode.LOW_BATTERY:
                displayFragment(new LowBatteryFragment(), false);
                // For low battery and disabled Bluetooth the toolbar back button is hidden, so the
                // fragment's own actions are the way on.
                mToolbarBack.setVisibility(View.GONE);
                break;
            case OnboardingErrorCode.PAIRING_TIMEOUT:
                displayFragment(new PairingTimeoutFragment(), false);
                break;
            case OnboardingErrorCode.DFU_FAILED:
                // sDfuFailureCounter is static, so the count of DFU failures survives across
                // instances of this screen; handleError raises it on each DFU_FAILED.
                displayFragment(DfuErrorFragment.newInstance(sDfuFailureCounter), false);
                break;
            case OnboardingErrorCode.BLUETOOTH_DISABLED:
                displayFragment(new EnableBluetoothFragment(), false);
                mToolbarBack.setVisibility(View.GONE);
                break;
            // DEVICES_NOT_FOUND (3) lands here too, so it closes the screen with no fragment
            // shown.
            default:
                Timber.d("Unrecognized error code");
                finish();
                break;
        }
    }



    @Override
    public void onTroubleshootingClicked() {
        String url = getResources().getString(R.string.help_url_product_support);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void handleError(int errorCode) {
        switch(errorCode) {
            case OnboardingErrorCode.LOW_BATTERY:
                // Low battery only closes this screen and does not reopen setup.
                finish();
                break;
            case OnboardingErrorCode.DFU_FAILED:
                // The counter is raised before going back, so the next DFU error screen gets the
                // new count; onBackPressed then reopens device setup.
                sDfuFailureCounter++;
                onBackPressed();
                break;
            case OnboardingErrorCode.BLUETOOTH_DISABLED:
                enableBluetoothAndStartDeviceSetup();
                break;
            default:
                // PAIRING_TIMEOUT and any other code end here: drop the device link if the service
                // is bound, restart setup and close.
                if(mIsBound) {
                    mCoreService.disconnect();
                }
                startDeviceSetupActivity(mIsOnboarding);
                finish();
        }
    }

    private void enableBluetoothAndStartDeviceSetup() {
        if(!BluetoothUtils.isBluetoothEnabled()) {
            // Any earlier subscription is cancelled first, so at most one Bluetooth state listener
            // is live.
            if(mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mSubscription = BluetoothUtils.getBluetoothStateObservable(this)
                    // subscribe to the stream of bluetooth state changes
                    .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // when bluetooth has been turned on, continue on with onboarding
                                Timber.d("Bluetooth turned ON");
                                startDeviceSetupActivity(mIsOnboarding);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to turn on bluetooth");
                            }

                            // Intermediate state values are ignored; only completion moves on.
                            @Override
                            public void onNext(Integer state) {

                            }
                        });
            // The enable request comes after subscribing, so the state change it causes is not
            // missed.
            BluetoothUtils.forceEnableBluetooth(true);
        } else {
            startDeviceSetupActivity(mIsOnboarding);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the state stream if the screen closes before Bluetooth has turned on.
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onSkipDfu() {
        startOnboardingTutorialActivity(false);
    }
}
