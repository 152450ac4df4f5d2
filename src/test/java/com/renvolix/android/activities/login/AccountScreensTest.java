package com.renvolix.android.activities.login;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.views.ValidatingEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.renvolix.android.TestSupport.PASSWORD;
import static com.renvolix.android.TestSupport.await;
import static com.renvolix.android.TestSupport.idle;
import static com.renvolix.android.TestSupport.newEmail;
import static com.renvolix.android.TestSupport.register;
import static com.renvolix.android.activities.login.Flows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The account server's refusals, as the sign-in, sign-up and forgot-password screens show them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void wrongPasswordShowsTheInvalidEmailOrPasswordMessage() {
        // A fresh address, registered with PASSWORD, so the only thing wrong below is the
        // password.
        String email = newEmail();
        register(email);
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity.mEditTextEmail, email);
        // Appending "!" gives a password the server does not hold for this address.
        type(activity.mEditTextPassword, PASSWORD + "!");

        activity.mButtonLogin.performClick();

        // Polls for up to 20 s, running the main looper, until the server's reply has been handled
        // and has marked the password field INVALID.
        await(() -> activity.mEditTextPassword.getState() == ValidatingEditText.INVALID, 20);
        assertEquals(activity.getString(R.string.login_error_message_invalidUsernamePassword),
                activity.mTextErrorMessage.getText().toString());
        // A refused sign-in must leave the button disabled and must not build a user component.
        assertFalse(activity.mButtonLogin.isEnabled());
        assertNull(MainApplication.getUserComponent());
    }

    @Test
    public void secondSignUpWithTheSameEmailShowsTheUserExistsMessage() {
        String email = newEmail();
        // Registering first makes the sign-up below the second one for this address.
        register(email);
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        type(activity.mEditTextEmail, email);
        type(activity.mEditTextPassword, PASSWORD);
        type(activity.mEditTextConfirmPassword, PASSWORD);
        // The terms box is ticked and both passwords match, so the address already in use is the
        // only reason left for a refusal.
        activity.mCheckboxTermsAndConditions.setChecked(true);

        activity.mButtonSignUp.performClick();

        await(() -> activity.mEditTextEmail.getState() == ValidatingEditText.INVALID, 20);
        // The expected message is the two string resources joined with a newline.
        assertEquals(activity.getString(R.string.signUp_error_message_userAlreadyExists_line1) + "\n"
                        + activity.getString(R.string.signUp_error_message_userAlreadyExists_line2),
                activity.mTextErrorMessage.getText().toString());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailShowsTheNoSuchUserMessage() {
        // This screen's views are looked up by id rather than through fields.
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        ValidatingEditText email = activity.findViewById(R.id.editText_email);
        Button send = activity.findViewById(R.id.button_send_forgot_password_request);
        // A new address that was never registered, so the server has no such user.
        type(email, newEmail());

        send.performClick();

        await(() -> email.getState() == ValidatingEditText.INVALID, 20);
        TextView message = activity.findViewById(R.id.text_error_message);
        assertEquals(activity.getString(R.string.forgotPassword_error_message_userDoesNotExist),
                message.getText().toString());
        // The error text must be visible, not only set.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertFalse(send.isEnabled());
    }

    @Test
    public void invalidEmailKeepsSignUpDisabled() {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        type(activity.mEditTextPassword, PASSWORD);
        type(activity.mEditTextConfirmPassword, PASSWORD);
        activity.mCheckboxTermsAndConditions.setChecked(true);
        // The email is typed last, after the other inputs are valid, so the email alone can keep
        // the button disabled.
        type(activity.mEditTextEmail, "name@example");

        // No await here: this check is local and has already run on the looper that type idles.
        assertEquals(ValidatingEditText.INVALID, activity.mEditTextEmail.getState());
        assertEquals(activity.getString(R.string.signUp_error_message_invalidEmail),
                activity.mTextErrorMessage.getText().toString());
        assertFalse(activity.mButtonSignUp.isEnabled());
    }

    /** The no-network dialog is kept when the screen's state is saved, as when the app goes to the background. */
    @Test
    public void theNoNetworkDialogSurvivesSavingTheScreensState() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        InfoDialog.showNoNetworkDialog(controller.get());
        // Lets the dialog's fragment transaction commit before the state is saved.
        idle();

        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Writing the saved Bundle to a Parcel flattens every saved value, as the system does; a
        // value that cannot be parcelled throws here, and that is the test's only check.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    /** An email typed before any password leaves the untouched password field neutral. */
    @Test
    public void anEmailTypedFirstLeavesThePasswordNeutral() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity.mEditTextEmail, "name@example.com");

        // Typing into one field must not validate the other, so the password keeps its DEFAULT
        // state.
        assertEquals(ValidatingEditText.DEFAULT, activity.mEditTextPassword.getState());
    }
}
