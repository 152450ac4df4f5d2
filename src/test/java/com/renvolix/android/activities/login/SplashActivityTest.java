package com.renvolix.android.activities.login;

import android.content.Intent;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.core.models.ProfileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renvolix.android.TestSupport.PASSWORD;
import static com.renvolix.android.TestSupport.await;
import static com.renvolix.android.TestSupport.newEmail;
import static com.renvolix.android.TestSupport.nextActivity;
import static com.renvolix.android.TestSupport.register;
import static com.renvolix.android.activities.login.Flows.clearAppData;
import static com.renvolix.android.activities.login.Flows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Sign-up, sign-in and the splash's pull, against the server stand-in's Sync Gateway. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void assumeCouchbaseRuns() {
        // Both tests store data in Couchbase Lite, so the whole class is skipped where its native
        // SQLite cannot load.
        TestSupport.assumeCouchbaseRuns();
    }

    /** Signs in on the sign-in screen and returns the intent it opens SplashActivity with. */
    private static Intent signIn(String email) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity.mEditTextEmail, email);
        type(activity.mEditTextPassword, PASSWORD);
        activity.mButtonLogin.performClick();
        // Polls for up to 20 s while the login request completes and the next screen is started.
        Intent splash = nextActivity(activity, 20);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return splash;
    }

    /** Runs the splash until it routes on, and returns where to. */
    private static String runSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // 70 s leaves room beyond the 60 s splash timeout that sign-in passes, as the second test
        // asserts.
        Intent next = nextActivity(splash, 70);
        // The splash must also finish itself once it has started the next screen.
        await(splash::isFinishing, 5);
        return next.getComponent().getClassName();
    }

    @Test
    public void withNoProfileOnTheServerTheSplashCreatesOneAndOpensTheProfileStep() {
        String email = newEmail();
        register(email);
        // Leaves no local profile and no stored sign-in, so the profile the splash ends with is
        // one it made.
        clearAppData();

        assertEquals(OnboardingCreateProfileActivity.class.getName(), runSplash(signIn(email)));

        // The profile the splash created carries the address used to sign in.
        assertEquals(email, ProfileModel.find().getEmail());
    }

    @Test
    public void signUpThenSignInOnAFreshAppPullsTheProfileAndRoutesByIt() {
        String email = newEmail();
        SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
        type(signUp.mEditTextEmail, email);
        type(signUp.mEditTextPassword, PASSWORD);
        type(signUp.mEditTextConfirmPassword, PASSWORD);
        signUp.mCheckboxTermsAndConditions.setChecked(true);
        signUp.mButtonSignUp.performClick();
        assertEquals(OnboardingCreateProfileActivity.class.getName(),
                nextActivity(signUp, 20).getComponent().getClassName());
        // the profile steps' result, then the push the app makes when it goes to the background
        TestSupport.adaLovelace().save();
        // Blocking on the push means the profile is on the Sync Gateway before the local copy is
        // wiped below.
        MainApplication.getUserComponent().subscriptionManager().getPushSingle().toBlocking().value();
        clearAppData();

        Intent splash = signIn(email);

        // 0 is only the fallback if the extra is missing, so a 60 here shows sign-in set the
        // timeout.
        assertEquals(60, splash.getIntExtra(RuntimeEnvironment.getApplication().getString(R.string.key_splash_timeout), 0));
        // With a filled-in profile on the server, the splash goes to MainActivity rather than to
        // the profile step the first test reaches.
        assertEquals(MainActivity.class.getName(), runSplash(splash));
        ProfileModel pulled = ProfileModel.find();
        assertNotNull(pulled);
        assertEquals("Ada", pulled.getGivenName());
        assertEquals(email, pulled.getEmail());
    }
}
