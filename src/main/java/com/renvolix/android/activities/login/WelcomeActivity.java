/*
 * Serves as the entry screen: it either forwards a logged-in user or shows sign-up, login and
 * learn-more actions. onCreate checks the authenticator. If the user is logged in, it walks the
 * onboarding flags in order, starts the first unfinished step or the splash when all are done, and
 * finishes. Otherwise it inflates the welcome layout and binds the click handlers.
 */
package com.renvolix.android.activities.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.activities.onboarding.OnboardingDeviceSetupActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.onboarding.OnboardingTutorialActivity;
import com.renvolix.android.core.interfaces.Authenticator;

import javax.inject.Inject;

import timber.log.Timber;

public class WelcomeActivity extends BaseCorelessActivity {
    @Inject Authenticator mAuthenticator;
    @Inject SharedPreferences mSharedPreferences;

    @BindView(R.id.button_sign_up) Button mButtonSignup;
    @BindView(R.id.button_login) Button mButtonLogin;

    /**
     * Because this is false, the home tutorial flag below defaults to true, so a missing flag
     * counts as done.
     */
    private final boolean alwaysShowHomeTutorial = false;

    @OnClick(R.id.button_sign_up)
    void openSignUpScreen() {
        startActivity(new Intent(WelcomeActivity.this, SignUpActivity.class));
    }

    @OnClick(R.id.button_login)
    void openLoginScreen() {
        startActivity(new Intent(WelcomeActivity.this, SignInActivity.class));
    }

    @OnClick(R.id.layout_learn_more)
    void openLearnMoreScreen() { startActivity(new Intent(WelcomeActivity.this, LearnMoreMarketingActivity.class)); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The logged-in branch never sets a content view, because the activity finishes straight
        // away.
        if (mAuthenticator.isLoggedIn()) {
            Class toLoad;
            // For the first three steps a missing flag counts as not done; e.g. a user whose
            // profile flag is true but who has no device flag goes to device setup.
            if (!mSharedPreferences.getBoolean(getString(R.string.key_onboarding_profile_setup_complete), false)) {
                toLoad = OnboardingCreateProfileActivity.class;
            } else if (!mSharedPreferences.getBoolean(getString(R.string.key_onboarding_device_setup_complete), false)) {
                toLoad = OnboardingDeviceSetupActivity.class;
            } else if (!mSharedPreferences.getBoolean(getString(R.string.key_onboarding_tutorial_complete), false)) {
                toLoad = OnboardingTutorialActivity.class;
            } else if (!mSharedPreferences.getBoolean(getString(R.string.key_onboarding_home_tutorial_complete), !alwaysShowHomeTutorial)) {
                toLoad = OnboardingHomeTutorialActivity.class;
            } else {
                toLoad = SplashActivity.class;
            }
            Timber.d("User is logged in, go to %s activity", toLoad.toString());
            startActivity(new Intent(this, toLoad));
            // finish keeps this screen off the back stack, so back from the started activity does
            // not land here.
            finish();
        } else {
            Timber.d("User is not logged in, go to Welcome activity");

            setContentView(R.layout.activity_welcome);

            // Bound after setContentView so the clicked ids exist; in the logged-in branch nothing
            // is bound.
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void injectComponents() {
        MainApplication.getAppComponent().inject(this);
    }
}
