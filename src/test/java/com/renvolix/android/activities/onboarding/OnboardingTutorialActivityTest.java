/*
 * Opens the device tutorial as the pairing flow would, but with intent extras that choose the
 * tutorial and the device model directly. It then checks that the button moves on to the home
 * tutorial and closes this screen. Each test runs for a signed-up user who is signed out
 * afterwards.
 */
package com.renvolix.android.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.core.models.enums.Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device tutorial after pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTutorialActivityTest {

    @Before
    public void setUp() {
        TestSupport.signUp();
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** VELO is offered on the model list, so its tutorial must show too (it stayed blank). */
    @Test
    public void aVeloGetsTheTutorialAndLetsGoOpensTheHomeTutorial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingTutorialActivity.class)
                .putExtra(OnboardingTutorialActivity.DEBUG_SLICE_TUTORIAL, true)
                .putExtra(OnboardingTutorialActivity.DEBUG_DEVICE_TYPE, Model.VELO.ordinal());
        OnboardingTutorialActivity activity = Robolectric.buildActivity(OnboardingTutorialActivity.class, intent).setup().get();
        // Lets the screen finish what it posted during setup, so the button is ready to be
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.button_lets_go).performClick();

        assertEquals(OnboardingHomeTutorialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tutorial is closed as well as replaced, not left behind the home tutorial.
        assertTrue(activity.isFinishing());
    }
}
