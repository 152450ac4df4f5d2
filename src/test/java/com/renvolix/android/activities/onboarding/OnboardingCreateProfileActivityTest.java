/*
 * Drives the onboarding profile screen through its views in Robolectric, with a fresh sign-up
 * before each test and a sign-out after it. Tests type names, move focus, and step through the
 * body values by clicking buttons that open picker dialogs. The private helpers find the inner
 * text field of a form row, send clicks to whichever dialog is showing, and set picker values
 * before confirming. Results are checked on the views, or on the profile read back through
 * ProfileModel.find().
 */
package com.renvolix.android.activities.onboarding;

import static com.renvolix.android.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.TestSupport;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The two profile steps of onboarding, right after sign-up: names, then body values.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingCreateProfileActivityTest {

    /**
     * Kept so a test can drive the lifecycle again after setUp, as the stop-and-restart test does.
     */
    private ActivityController<OnboardingCreateProfileActivity> mController;
    private OnboardingCreateProfileActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.signUp();
        // setup() takes the activity through create, start, resume and visible before any view is
        // looked up.
        mController = Robolectric.buildActivity(OnboardingCreateProfileActivity.class).setup();
        mActivity = mController.get();
        // Lets posted main-thread work finish, so the first step is fully laid out before a test
        // starts.
        idle();
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void anEmptyLastNameShowsItsErrorAndKeepsNextDisabled() {
        input(R.id.edittext_first_name).setText("Ada");
        // Focus must enter the empty last-name field and then leave it. Moving back to the first
        // name is what makes the step check the last name.
        input(R.id.edittext_last_name).requestFocus();
        // Leaving the last name empty
        input(R.id.edittext_first_name).requestFocus();

        TextView error = mActivity.findViewById(R.id.textview_signup_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(mActivity.getString(R.string.signUp_error_message_last_name), error.getText().toString());
        // With a name missing, the step must not allow moving on.
        assertFalse(mActivity.findViewById(R.id.button_next).isEnabled());
    }

    /** The step's own focus listeners go on stop; the field's underline highlight must stay. */
    @Test
    public void aFieldStillHighlightsItsUnderlineAfterTheScreenWasStopped() {
        // A full pass through stop and start, so whatever the step removes on stop and adds back
        // on start has run before the focus check.
        mController.pause().stop().restart().start().resume();
        idle();

        input(R.id.edittext_last_name).requestFocus();

        // The background must come from the highlight drawable's resource, so the check reads the
        // id it was created from rather than the drawable itself.
        assertEquals(R.drawable.curled_line_long_blue,
                shadowOf(mActivity.findViewById(R.id.edittext_last_name).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theBodyStepSavesHeightWeightGenderAndBirthdayIntoTheProfile() {
        input(R.id.edittext_first_name).setText("Ada");
        input(R.id.edittext_last_name).setText("Lovelace");
        // Leaves the name step for the body step; both names are needed before next is enabled.
        click(R.id.button_next);

        // One click on the gender flipper gives FEMALE, as the assertion below expects.
        click(R.id.viewflipper_gender_input);
        click(R.id.button_height_input);
        select(R.id.numberpicker_height_cm, 172);
        click(R.id.button_weight_input);
        select(R.id.numberpicker_weight_kg, 61);
        click(R.id.button_birthday_input);
        // Picker values go in pairs of id and value, so this sets year 1985, month 12 and day 10.
        select(R.id.numberpicker_year_birthday_dialog, 1985, R.id.numberpicker_month_birthday_dialog, 12,
                R.id.numberpicker_day_birthday_dialog, 10);
        click(R.id.button_next);

        ProfileModel profile = ProfileModel.find();
        assertEquals("Lovelace", profile.getFamilyName());
        assertEquals(172, profile.getHeightCm(), 0);
        assertEquals(61, profile.getWeightKg(), 0);
        assertEquals(Gender.FEMALE, profile.getGender());
        assertEquals(new LocalDate(1985, 12, 10), profile.getDateOfBirth().toLocalDate());
        // Maximum heart rate is derived from the age as 211 − 0.64 × age, rounded. For an age of
        // 30 that is 211 − 19.2 = 191.8, stored as 192.
        assertEquals(Math.round(211 - 0.64 * profile.getAgeInYears()), profile.getMaxHeartRate());
    }

    /** Gender and units that the profile already holds stay when the body step is passed. */
    @Test
    public void theBodyStepKeepsTheProfilesGenderAndUnits() {
        ProfileModel profile = TestSupport.adaLovelace();
        profile.setDisplayUnits(DisplayUnit.IMPERIAL);
        profile.setHeightCm(170);
        profile.setWeightKg(60);
        // Saved before the body step opens, so that step loads these values instead of defaults.
        profile.save();
        input(R.id.edittext_first_name).setText("Ada");
        input(R.id.edittext_last_name).setText("Lovelace");
        click(R.id.button_next);

        // Passes the body step without touching any input, so any change to gender or units could
        // only come from the step itself.
        click(R.id.button_next);

        assertEquals(Gender.FEMALE, ProfileModel.find().getGender());
        assertEquals(DisplayUnit.IMPERIAL, ProfileModel.find().getDisplayUnits());
    }

    @Test
    public void anImperialHeightShowsFeetAndInches() {
        input(R.id.edittext_first_name).setText("Ada");
        input(R.id.edittext_last_name).setText("Lovelace");
        click(R.id.button_next);

        // One click on the units flipper switches from metric to imperial, which is why the height
        // dialog then has feet and inches pickers.
        click(R.id.viewflipper_units_input);
        click(R.id.button_height_input);
        select(R.id.numberpicker_height_feet, 5, R.id.numberpicker_height_inches, 6);

        // 5 ft and 6 in are shown as the feet, a foot mark, a space, then the inches and an inch
        // mark.
        assertEquals("5' 6\"", ((Button) mActivity.findViewById(R.id.button_height_input)).getText().toString());
    }

    /**
     * Each form row wraps its field, so the row is found by its own id and the EditText inside it
     * by the shared id edittext_input.
     */
    private EditText input(int validatingEditTextId) {
        return mActivity.findViewById(validatingEditTextId).findViewById(R.id.edittext_input);
    }

    /** A click on the view of that id on the screen, or in the dialog that is open. */
    private void click(int id) {
        // Looked up on the activity first. When a dialog is showing, the view with that id in the
        // dialog wins, even if the screen also has one.
        View view = mActivity.findViewById(id);
        DialogFragment dialog = openDialog();
        if (dialog != null) {
            view = dialog.getDialog().findViewById(id);
        }
        view.performClick();
        // Runs the work the click posted, such as opening or dismissing a dialog, before the next
        // step.
        idle();
    }

    /** Turns pickers of the open dialog to values (pairs of picker id and value), then Select. */
    private void select(int... pickerAndValue) {
        // The array must have an even length; an odd one runs past its end on the last value. A
        // dialog must be showing, or openDialog() returns null and the lookup fails.
        for (int i = 0; i < pickerAndValue.length; i += 2) {
            NumberPicker picker = openDialog().getDialog().findViewById(pickerAndValue[i]);
            picker.setValue(pickerAndValue[i + 1]);
        }
        // The confirm button is in the dialog, so click() finds it there.
        click(R.id.button_select);
    }

    private DialogFragment openDialog() {
        // Returns the first showing DialogFragment in the manager's list, or null when none is
        // showing. A fragment whose dialog exists but is hidden is passed over.
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
