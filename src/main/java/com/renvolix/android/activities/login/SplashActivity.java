/*
 * Shows an animated splash while the first data pull runs, then routes the user to onboarding or
 * the main screen. onCreate sets the replicator session cookie and reads the timeout. Each
 * onResume starts the animations and subscribes to the pull, whose result is held for at least
 * three seconds and capped by the timeout. Success and failure both call bindService, and only
 * once the service is bound does continueToApp pick the next activity and finish. onPause cancels
 * a pending pull, so a later onResume starts a fresh one.
 */
package com.renvolix.android.activities.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.couchbase.lite.replicator.Replication;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.settings.YourProfileActivity;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.models.ProfileModel;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SplashActivity extends BaseInjectableActivity {
    /**
     * Upper bound on the wait, which a caller can override per launch through an intent extra.
     */
    private static final int DEFAULT_SPLASH_TIMEOUT_SECONDS = 5;
    /**
     * Lower bound, so the splash stays visible this long even when the pull completes at once.
     */
    private static final int MINIMUM_SPLASH_DURATION_SECONDS = 3;

    @Inject Datastore mDatastore;
    @Inject SubscriptionManager mSubscriptionManager;
    @Inject Authenticator mAuthenticator;
    @Inject SharedPreferences mSharedPreferences;

    @BindView(R.id.splashScreenLogo) ImageView mSplashScreenLogo;
    @BindView(R.id.splashScreenLogoHidden) ImageView mSplashScreenLogoHidden;
    @BindView(R.id.progressSplash) ProgressBar mProgressSplash;
    @BindView(R.id.splashScreenStatusMessage) TextView mSplashScreenStatusMessage;
    /**
     * Cleared rather than unsubscribed in onPause, so it still accepts a new subscription on the
     * next onResume.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private int mSplashTimeoutSeconds = DEFAULT_SPLASH_TIMEOUT_SECONDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // The cookie is set here, before onResume starts the pull, so the pull carries the current
        // session.
        mDatastore.updateReplicatorCookie(mAuthenticator.getSyncGatewaySession());
        // If a caller passes a timeout of three seconds or less, e.g. 2, the timeout fires before
        // the three-second timer and the pull always ends in onPullError with a TimeoutException.
        mSplashTimeoutSeconds = getIntent().getIntExtra(getString(R.string.key_splash_timeout),
            DEFAULT_SPLASH_TIMEOUT_SECONDS);
    }

    @Override
    protected boolean shouldBindInOnCreate() {
        return false; // the service is bound once the pull has finished
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();

        // Reached only after bindService was called from a pull result, since binding is not done
        // in onCreate.
        continueToApp();
    }

    @Override
    protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startAnimations();

        mSubscriptions.add(mSubscriptionManager
            .getPullSingle()
            .zipWith(Observable.timer(MINIMUM_SPLASH_DURATION_SECONDS, TimeUnit.SECONDS).toSingle(), (changeEvent, time) -> changeEvent)
            .timeout(mSplashTimeoutSeconds, TimeUnit.SECONDS)
            .doOnEach(changeEventOrErrorNotification -> {
                // If no profile is found, create a new one and continue to onboarding
                ProfileModel profileModel = ProfileModel.find();
                if (profileModel == null) {
                    Timber.w("No Profile model found during replication, creating an incomplete one");
                    profileModel = ProfileModel.create();
                    profileModel.setEmail(mAuthenticator.getEmail());
                    profileModel.save();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::onPullSuccess, this::onPullError));
    }

    /**
     * pull success, continue to the app
     */
    final void onPullSuccess(Replication.ChangeEvent changeEvent) {
        Timber.i("Pulled in %d/%d changes within timeout of %d seconds", changeEvent.getCompletedChangeCount(), changeEvent.getChangeCount(), mSplashTimeoutSeconds);
        bindService();
    }

    /**
     * pull failed otherwise, continue to the app as we want to go to the app as quickly as possible
     */
    final void onPullError(Throwable error) {
        // Both branches only log and then proceed the same way; a failed or slow pull is not
        // retried.
        if (error instanceof TimeoutException) {
            // Pull is taking longer than expected
            Timber.w("Pull is taking longer than %d seconds", mSplashTimeoutSeconds);
        } else {
            // pull seems to have failed
            Timber.e("Pull seems to have failed: %s", error);
        }
        bindService();
    }

    private void continueToApp() {
        // These three flags are set to true on every pass, so later launches through
        // WelcomeActivity skip those onboarding steps.
        mSharedPreferences.edit().putBoolean(getString(R.string.key_onboarding_profile_setup_complete), true).apply();
        mSharedPreferences.edit().putBoolean(getString(R.string.key_onboarding_device_setup_complete), true).apply();
        mSharedPreferences.edit().putBoolean(getString(R.string.key_onboarding_tutorial_complete), true).apply();
        // With a default of true, the home tutorial opens only when its flag was explicitly stored
        // as false.
        if (!mSharedPreferences.getBoolean(getString(R.string.key_onboarding_home_tutorial_complete), true)) {
            startActivity(new Intent(SplashActivity.this, OnboardingHomeTutorialActivity.class));
        } else {
            // Read after the pull on the main thread, so it sees any profile that doOnEach
            // created.
            ProfileModel profileModel = ProfileModel.find();
            if (YourProfileActivity.isIncompleteProfile(profileModel)) {
                startActivity(new Intent(SplashActivity.this, OnboardingCreateProfileActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }
        // finish removes the splash from the back stack, so back does not return to it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing here stops a late result from binding the service or starting an activity
        // while paused; onResume subscribes again and the minimum duration starts over.
        mSubscriptions.clear(); // will unSubscribe from subscriptions
        mSplashScreenLogo.clearAnimation();
        mSplashScreenLogoHidden.clearAnimation();
    }

    private void startAnimations() {
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
        Animation pulseFade = AnimationUtils.loadAnimation(this, R.anim.pulse_fade);
        mSplashScreenLogo.startAnimation(pulse);
        mSplashScreenLogoHidden.startAnimation(pulseFade);
        mProgressSplash.setIndeterminate(true);
    }
}
