/*
 * Checks WelcomeActivity's two paths. With no signed-in user it shows the three entry buttons, and
 * the learn-more layout starts LearnMoreMarketingActivity. With a user id and email stored in the
 * default preferences and the application's onCreate run again, the app holds a user component,
 * and the welcome screen finishes at once and starts the profile onboarding step.
 */
package com.renvolix.android.activities.login;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loggedOutShowsSignUpLogInAndLearnMore() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);

        assertNull(MainApplication.getUserComponent());
        // The labels are compared with literal English text, so these checks hold for the default
        // resources only.
        assertEquals("Sign up", ((TextView) activity.findViewById(R.id.button_sign_up)).getText().toString());
        assertEquals("Log in", ((TextView) activity.findViewById(R.id.button_login)).getText().toString());
        assertEquals("Learn more", ((TextView) activity.findViewById(R.id.button_learnMore)).getText().toString());
        // performClick returns true only if the layout has a click listener, which the assert
        // requires.
        assertTrue(activity.findViewById(R.id.layout_learn_more).performClick());
        assertEquals(LearnMoreMarketingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInWithTheProfileStepUnfinishedOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_user_id), "user-1")
                .putString(app.getString(R.string.key_email), "user-1@example.com")
                .commit();
        app.onCreate(); // the process starts with those keys stored

        // Only create() is run, so the redirect is expected before the activity is started or
        // resumed.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).create().get();

        assertNotNull(MainApplication.getUserComponent());
        // No onboarding flag is stored, so the profile step is the expected target and the welcome
        // screen closes itself.
        assertTrue(activity.isFinishing());
        assertEquals(OnboardingCreateProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
