/*
 * Runs profile entry as two steps in one fragment container: a create-profile fragment, then a
 * user-specs fragment pushed on the back stack. Birthday, height and weight dialog results are
 * passed on to the specs fragment. When the specs step is done, next() checks Bluetooth state,
 * Bluetooth permission and location in that order, and launches a single request for the first
 * check that fails. The activity-result and permission callbacks call next() again, so the chain
 * repeats until all three pass and onboarding device setup starts. Back from the first step goes
 * to the welcome screen.
 */
package com.renvolix.android.activities.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.utils.BluetoothUtils;
import com.renvolix.android.fragments.dialogs.UserHeightDialogFragment;
import com.renvolix.android.fragments.dialogs.UserWeightDialogFragment;
import com.renvolix.android.fragments.onboarding.CompleteProfileUserSpecsFragment;
import com.renvolix.android.fragments.onboarding.CreateProfileFragment;
import com.renvolix.android.fragments.settings.BirthdayPickerFragment;
import com.renvolix.android.utils.LocationUtils;
import com.renvolix.android.utils.PermissionUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

public class OnboardingCreateProfileActivity extends OnboardingBaseActivity
    implements CompleteProfileUserSpecsFragment.UserSpecsFragmentListener,
    CreateProfileFragment.CreateProfileFragmentListener,
    BirthdayPickerFragment.BirthdayPickerDialogListener,
    UserHeightDialogFragment.UserHeightDialogFragmentListener,
    UserWeightDialogFragment.UserWeightDialogFragmentListener {

    /**
     * Shown only while the specs step is on screen, because Back from the first step leaves the
     * activity instead.
     */
    @BindView(R.id.button_toolbar_back) View mBackTextView;

    @Inject SharedPreferences mSharedPreferences;
    @Inject Datastore mDatastore;
    @Inject Authenticator mAuthenticator;

    /**
     * After recreation, setUpFragments reuses whichever of these is on screen; the other one is a
     * new instance.
     */
    private CreateProfileFragment mCreateProfileFragment;
    private CompleteProfileUserSpecsFragment mUserSpecsFragment;

    /**
     * Allows one automatic re-request after the Bluetooth permission is denied; it starts false
     * for each new activity instance.
     */
    private boolean askedTwice = false;

    @Override
    public void onBackPressed() {
      backPressed();
    }

    @OnClick(R.id.button_toolbar_back) void onBackClicked() {
      backPressed();
    }

    private void backPressed() {
      // Runs before the pop and reads the fragment still on screen: if specs is showing, Back
      // returns to create profile, so the button is hidden.
      setupBackButtonForPreviousScreen();
      Fragment fragment =
          getSupportFragmentManager().findFragmentById(R.id.layout_onboarding_user_profile_content);
      // On the first step, Back leaves for the welcome screen; any other fragment, or none, gets
      // default handling, which pops the specs step.
      boolean shouldPerformBackNavigation = fragment instanceof CreateProfileFragment;
      if (!shouldPerformBackNavigation) {
        super.onBackPressed();
      } else {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing removes this activity so Back from the welcome screen does not reopen it.
        finish();
      }
    }

    private void setupBackButtonForPreviousScreen() {
      Fragment fragment =
          getSupportFragmentManager().findFragmentById(R.id.layout_onboarding_user_profile_content);
      boolean isGoingBackToCreateProfileFragment = fragment instanceof CompleteProfileUserSpecsFragment;
      mBackTextView.setVisibility(isGoingBackToCreateProfileFragment ?  View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_create_profile);
        // Views are bound before setUpFragments because it sets mBackTextView's visibility.
        ButterKnife.bind(this);
        setUpFragments();
    }


    @Override
    protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    private void setUpFragments() {
        // Set before anything calls displayFragment, which replaces into this container.
        mContentViewId = R.id.layout_onboarding_user_profile_content;
        Fragment current = getSupportFragmentManager().findFragmentById(mContentViewId);
        // The fragment manager restores the shown fragment on recreation; reusing it lets later
        // callbacks reach the instance on screen rather than a detached copy.
        mCreateProfileFragment = current instanceof CreateProfileFragment
            ? (CreateProfileFragment) current : new CreateProfileFragment();
        mUserSpecsFragment = current instanceof CompleteProfileUserSpecsFragment
            ? (CompleteProfileUserSpecsFragment) current : new CompleteProfileUserSpecsFragment();
        // Added only on first creation; after recreation the restored fragment is already in the
        // container and a second add would stack a duplicate.
        if (current == null) {
          getSupportFragmentManager().beginTransaction()
              .add(mContentViewId, mCreateProfileFragment).commit();
        }
        // Matches the step: hidden on create profile, visible on specs.
        mBackTextView.setVisibility(current instanceof CompleteProfileUserSpecsFragment
            ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Interface implementation for CreateProfileFragmentListener
     */

    @Override
    public void onCreateProfileNextClicked() {
        // Pushed with a back stack entry so Back pops back to the create-profile step.
        mBackTextView.setVisibility(View.VISIBLE);
        displayFragment(mUserSpecsFragment, true);
    }

    @Override
    public void onSkipClicked() {
        Timber.d("Skip clicked");
        // Skipping goes to the tutorial with the DFU extra set to false.
        startOnboardingTutorialActivity(false);
    }

    /**
     * Interface implementation for UserSpecsFragmentListener
     */

    @Override
    public void onUserSpecsNextClicked() {
        next();
    }

    @Override
    public void onSetBirthdayField(DateTime birthdate) {
        // Dialog results are forwarded to the specs fragment set up in setUpFragments, which must
        // be the instance on screen.
        mUserSpecsFragment.onSetBirthdayField(birthdate);
    }

    @Override
    public void onSetHeight(double cm) {
        mUserSpecsFragment.setHeight(cm);
    }

    @Override
    public void onSetWeight(double kg) {
        mUserSpecsFragment.setWeight(kg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-run the setup checks when one of the enable requests returns
        if (requestCode == LocationUtils.REQUEST_ENABLE_LOCATION ||
              requestCode == BluetoothUtils.REQUEST_ENABLE_BT) {
            // A declined Bluetooth request is not repeated and the user may skip instead. The
            // location settings screen returns no result, so its return always re-runs the checks.
            if (requestCode == BluetoothUtils.REQUEST_ENABLE_BT && resultCode != RESULT_OK) {
                mUserSpecsFragment.showSkipButton();
            } else {
                // next() re-checks from the start, so if the user comes back from location
                // settings with location still off, it opens the location request again.
                next();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the Bluetooth permission group is handled; other request codes are ignored.
        if (requestCode == PermissionUtils.PermissionGroup.BLUETOOTH.getRequestCode()) {
            // An empty result array, which comes back when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                next();
            } else if (!askedTwice) {
                // First denial: set the flag and call next(), which asks for the permission again
                // if it is still missing; a second denial shows the skip button instead.
                askedTwice = true;
                next();
            } else {
                mUserSpecsFragment.showSkipButton();
            }
        }

    }

    /**
     * Each branch starts at most one request and returns; for example, with Bluetooth on but the
     * permission missing, only the permission is requested, and after a grant the next call moves
     * on to the location check.
     */
    private void next() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            BluetoothUtils.ensureEnabled(this);
        } else if (!PermissionUtils.hasPermission(this,
            PermissionUtils.PermissionGroup.BLUETOOTH)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PermissionGroup.BLUETOOTH);
        } else if (!LocationUtils.isEnabled(this)) {
            LocationUtils.requestLocationEnabled(this);
        } else {
            // true selects the onboarding device setup screen.
            startDeviceSetupActivity(true);
        }
    }

}
