/*
 * Checks that stepping through all four pages of the home tutorial, one button click per page,
 * ends onboarding. MainActivity must be started with the task cleared, and a preference must
 * record the tutorial as done. A signed-up user is in place for each test and is signed out after
 * it.
 */
package com.renvolix.android.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.views.NoSwipeViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tutorial that ends onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingHomeTutorialActivityTest {

    @Before
    public void setUp() {
        TestSupport.signUp();
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void theLastPageOpensTheMainScreen() {
        OnboardingHomeTutorialActivity activity =
                Robolectric.buildActivity(OnboardingHomeTutorialActivity.class).setup().get();
        NoSwipeViewPager pager = activity.findViewById(R.id.viewpager_home_tutorial);
        for (int page = 0; page < 4; page++) {
            // Each page gets a second of main-looper time before its index is checked, so a
            // pending page change has landed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
            // The fourth click, on page 3, is the one that must leave the tutorial.
            pager.findViewById(R.id.button_home_tutorial).performClick();
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the onboarding screens from the task, so Back from the
        // main screen cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default is false, so the check fails unless the tutorial wrote the key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.key_onboarding_home_tutorial_complete), false));
    }
}
