/*
 * Gives onboarding screens shared navigation: a Calligraphy-wrapped context, fragment swaps into a
 * container, and launchers for the next screens. Subclasses set mContentViewId before calling the
 * one-argument displayFragment, which replaces the fragment in that container. The launch methods
 * build intents with no-animation flags and, where needed, extras keyed by the constants here.
 * Error screens go through buildIntent, and error code 2 also finishes the caller.
 * startMainActivity clears the whole task so the onboarding screens are gone.
 */
package com.renvolix.android.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.settings.DeviceSetupActivity;
import com.renvolix.android.core.models.enums.Model;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class OnboardingBaseActivity extends BaseInjectableActivity {
    /**
     * Intent extra keys, public so other classes can use the same strings.
     */
    public static final String SHOULD_DFU_FLAG = "should_perform_dfu";
    public static final String DFU_IN_PROGRESS_FLAG = "is_dfu_in_progress";
    public static final String ERROR_CODE_FLAG = "error_code";
    public static final String IS_ONBOARDING_FLAG = "is_onboarding";
    /**
     * Static, so one count is shared by every onboarding activity for the life of the process.
     */
    protected static int sDfuFailureCounter = 0;

    protected Model mDeviceType;

    /** The ID of the layout container that fragments belonging to this activity should be added to */
    @IdRes protected int mContentViewId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped here, before any layout is inflated, so Calligraphy's font
        // handling applies to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces the content of the container with the passed fragment, optionally adding it to the back stack
     */
    protected void displayFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        // Uses mContentViewId, so a subclass must set it first; a zero container id makes replace
        // throw.
        fragTrans.replace(mContentViewId, fragment);
        if (addToBackStack) {
            // An unnamed back stack entry lets the Back key undo this replace.
            fragTrans.addToBackStack(null);
        }
        // Allowing state loss means no exception when called after onSaveInstanceState, but the
        // change may not survive if the activity is recreated.
        fragTrans.commitAllowingStateLoss();
    }

    /**
     * Always adds to the back stack and uses plain commit, which throws if called after the
     * activity state has been saved.
     */
    protected void displayFragment(Fragment fragment, @IdRes int contentViewId) {
        getSupportFragmentManager().beginTransaction()
                .replace(contentViewId, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void startDeviceSetupActivity(boolean isOnboarding) {
        // isOnboarding picks the onboarding device setup screen; false opens the settings one.
        Intent intent = new Intent(this, isOnboarding ? OnboardingDeviceSetupActivity.class :
                                            DeviceSetupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Zero animations right after startActivity turn off the transition for this launch.
        overridePendingTransition(0, 0);
    }


    protected void startOnboardingTutorialActivity(boolean shouldDfu) {
        Intent intent = new Intent(this, OnboardingTutorialActivity.class);
        intent.putExtra(SHOULD_DFU_FLAG, shouldDfu);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    protected void startOnboardingHomeTutorialActivity() {
        Intent intent = new Intent(this, OnboardingHomeTutorialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing removes this screen, so Back from the home tutorial does not return here.
        finish();
    }

    protected void startErrorActivity(int errorCode, Model deviceType, boolean isOnboarding) {
        Intent intent = buildIntent(errorCode, deviceType, isOnboarding);
        startActivity(intent);
        // Only error code 2 also closes this activity; for any other code it stays below the error
        // screen and Back returns to it.
        if (errorCode == 2) {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    protected void startErrorActivityForResult(int errorCode, Model deviceType, boolean isOnboarding,
                                               int requestCode) {
        Intent intent = buildIntent(errorCode, deviceType, isOnboarding);
        startActivityForResult(intent, requestCode);
        // Same finish rule as startErrorActivity, applied after the request is started.
        if (errorCode == 2) {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    @NonNull
    private Intent buildIntent(int errorCode, Model deviceType, boolean isOnboarding) {
        Intent intent = new Intent(this, OnboardingErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Sent under a literal key, unlike the error code and onboarding flag that use the
        // constants above.
        intent.putExtra("CONNECTED_DEVICE_TYPE", deviceType);
        intent.putExtra(ERROR_CODE_FLAG, errorCode);
        intent.putExtra(IS_ONBOARDING_FLAG, isOnboarding);
        return intent;
    }

    protected void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes its root and Back
        // leaves the app instead of returning to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
