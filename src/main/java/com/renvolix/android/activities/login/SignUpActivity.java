/*
 * Runs a sign-up screen that checks the email, password and confirmation fields as the user types,
 * and enables the sign-up button only when all three fields are in state 2 and the terms checkbox
 * is ticked. Pressing the button chains three network calls as one RxJava Single: register, then
 * log in with the same credentials, then request a Sync Gateway token. Each stage shows its own
 * loading dialog and locks the fields. After login, the profile model is loaded into
 * mProfileModel, and it is emitted at the end to start onboarding profile creation. The shared
 * validation states are read by checkAndToggleSubmitButtonState after every change.
 */
package com.renvolix.android.activities.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.android.core.network.response.LoginResponse;
import com.renvolix.android.core.network.response.RegisterResponse;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.utils.LocaleUtils;
import com.renvolix.android.utils.NetworkUtils;
import com.renvolix.android.utils.RegexUtils;
import com.renvolix.android.views.ValidatingEditText;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Single;

import timber.log.Timber;

public class SignUpActivity extends BaseCorelessActivity {

    /**
     * Shared by the password and confirmation checks: an 8-character entry passes, while a
     * 7-character entry gets state 1 and the invalid-password message.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 8;

    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;
    @BindView(R.id.text_login)
    TextView mTextlogin;

    @Inject
    AccountClient.AuthenticatedAccountApi mAuthenticatedAccountApi;
    @Inject
    Authenticator mAuthenticator;
    @Inject
    SharedPreferences mSharedPreferences;
    @BindView(R.id.editText_email)
    ValidatingEditText mEditTextEmail;
    @BindView(R.id.editText_password)
    ValidatingEditText mEditTextPassword;
    @BindView(R.id.editText_confirm_password)
    ValidatingEditText mEditTextConfirmPassword;
    @BindView(R.id.checkbox_terms_and_conditions)
    CheckBox mCheckboxTermsAndConditions;
    @BindView(R.id.button_sign_up)
    Button mButtonSignUp;
    @BindView(R.id.checkbox_terms_text)
    TextView mTermsConditionsText;

    @BindString(R.string.signUp_error_message_invalidEmail)
    String mSignUpErrorMessageInvalidEmail;
    @BindString(R.string.signUp_error_message_invalidPassword)
    String mSignUpErrorMessageInvalidPassword;
    @BindString(R.string.signUp_error_message_userAlreadyExists_line1)
    String mSignUpErrorMessageUserAlreadyExistsLine1;
    @BindString(R.string.signUp_error_message_userAlreadyExists_line2)
    String mSignUpErrorMessageUserAlreadyExistsLine2;
    /**
     * Not bound by ButterKnife; initViews builds it by joining the two bound lines with a newline,
     * so it is null until initViews has run.
     */
    String mSignUpErrorMessageUserAlreadyExists;
    @BindString(R.string.signUp_error_message_passwordsMisMatch)
    String mSignUpErrorMessagePasswordsMisMatch;

    @BindString(R.string.signUp_text_acceptTermsAndConditions_message)
    String mSignUpTermsMessage;
    @BindString(R.string.signUp_text_acceptTermsAndConditions_clickable)
    String mSignUpTermsClickable;
    @BindString(R.string.signUp_text_acceptTermsAndConditions_url)
    String mSignUpTermsUrl;

    /**
     * Filled by findOrCreateProfile during the login stage of signUp, and emitted as the final
     * value of that chain.
     */
    private ProfileModel mProfileModel;

    @OnClick(R.id.toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    /**
     * The checkbox is one of the four conditions for enabling submit, so every change re-runs that
     * check.
     */
    @OnCheckedChanged(R.id.checkbox_terms_and_conditions)
    void toggleTermsAndConditionsCheckbox() {
        checkAndToggleSubmitButtonState();
    }


    @OnClick(R.id.button_sign_up)
    void signUp() {
        // Stops the inputs from changing while requests are in flight; each stage's error or
        // terminate handler calls unlockUi to undo this.
        lockUi();

        // Fetch email and password before sending requests
        final String email = mEditTextEmail.getInput();
        // Both values are captured here so the login lambda later sends exactly what was
        // registered, even if the fields change.
        final String password = mEditTextPassword.getInput();

        // Start registration
        showLoadingDialog(getString(R.string.signup_message_registering));

        // Prepare register parameters
        String lang = LocaleUtils.getSupportedLanguageCode();
        // The request carries the language code from LocaleUtils along with the credentials.
        RegisterRequest registerRequest = new RegisterRequest(email, password, lang);

        // Register with email and password
        mAuthenticator.register(registerRequest)
                .compose(SchedulerTransformer.networkSingle())
                .doOnError(throwable -> {
                    // Sits upstream of the later stages, so it only sees registration errors; it
                    // clears the registering dialog and re-enables the fields.
                    dismissLoadingDialog();
                    unlockUi();
                })
                .doOnError(throwable -> {
                    Timber.e("Authenticator Register Failed: %s", throwable.getMessage());
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        // A 409 conflict is shown as an existing account: the email field is set
                        // to state 1 and the two-line message is displayed. Other HTTP codes are
                        // only logged.
                        if (httpException.code() == 409) {
                            mEditTextEmail.setState(1);
                            showErrorMessage(mSignUpErrorMessageUserAlreadyExists);
                        }
                    } else if (throwable instanceof UnknownHostException
                            && !NetworkUtils.hasNetworkConnection(this)) {
                        // The no-network dialog appears only when host lookup failed and the
                        // device also reports no connection.
                        InfoDialog.showNoNetworkDialog(this);
                    }
                })
                .flatMap(registerResponse -> {
                    dismissLoadingDialog();
                    // Login starts only after registration has emitted a response.
                    if (registerResponse != null) {
                        // Start login
                        showLoadingDialog("");
                        // Each request stage shows its own loading dialog and locks the UI, paired
                        // with its own cleanup that dismisses and unlocks.
                        lockUi();

                        // Log user in
                        LoginRequest loginRequest = new LoginRequest(email, password);
                        // If the session request fails, this inner handler clears the login dialog
                        // and unlocks the fields before the error moves on downstream.
                        return mAuthenticator.session(loginRequest)
                                .compose(SchedulerTransformer.networkSingle())
                                .doOnError(throwable -> {
                                    dismissLoadingDialog();
                                    unlockUi();
                                });
                    }
                    return null;
                })
                .doOnError(throwable -> Timber.e("Authenticator Login Failed: %s", throwable.getMessage()))
                .flatMap((loginResponse) -> {
                    dismissLoadingDialog();
                    if (loginResponse != null) {
                        // The user component must be initialised with the logged-in user's id
                        // first, because mProfileModel comes from it. Both saveEmailToProfile and
                        // the later datastore access depend on this.
                        findOrCreateProfile(loginResponse.user.id);

                        // Store user's email in the profile
                        saveEmailToProfile(loginResponse.user.email);

                        // Trigger SG Token request
                        showLoadingDialog("");
                        lockUi();

                        // doAfterTerminate releases the dialog and the fields on both success and
                        // error. onErrorReturn then lets the chain go on, so a token failure still
                        // ends in onboarding.
                        return mAuthenticatedAccountApi.sgToken().toSingle()
                                .compose(SchedulerTransformer.networkSingle())
                                .doAfterTerminate(() -> {
                                    dismissLoadingDialog();
                                    unlockUi();
                                })
                                .onErrorReturn((throwable) -> {
                                    Timber.e("Error getting Sync Gateway cookies");
                                    throwable.printStackTrace();
                                    // Return an empty response so a Sync Gateway failure doesn't fail sign-up
                                    return new BaseAccountResponse();
                                });
                    }
                    return null;
                })
                .flatMap((baseAccountResponse) -> {
                    // Save Sync Gateway cookies
                    mAuthenticator.persistCookie(AccountClient.getCookiesJar().getCookies());
                    // The datastore was built in findOrCreateProfile, before this session existed.
                    MainApplication.getUserComponent().datastore().updateReplicatorCookie(mAuthenticator.getSyncGatewaySession());

                    // Finished successfully.
                    return Single.just(mProfileModel);
                })
                .subscribe((profileCreated) -> {
                    // Navigation happens only when a profile model was obtained.
                    if (profileCreated != null) {
                        // Device needs to follow through with onboarding
                        // Clear preference showing that user has completed onboarding tutorial
                        mSharedPreferences.edit()
                                .putBoolean(getString(R.string.key_onboarding_home_tutorial_complete), false)
                                .apply();

                        // Launch Create profile
                        startActivity(new Intent(this, OnboardingCreateProfileActivity.class));
                        // Removes the sign-up screen, so going back from onboarding does not
                        // return here.
                        finish();
                    }
                }, (error) -> error.printStackTrace());
    }

    /**
     * Creates the user component keyed by the given id and takes its profile model. It must run
     * before saveEmailToProfile and before getUserComponent is used for the datastore.
     */
    private void findOrCreateProfile(String uid) {
        // Init user component
        MainApplication.initUserComponent(uid);

        // Retrieve user's profile model
        mProfileModel = MainApplication.getUserComponent().profileModel();
    }

    /**
     * Relies on findOrCreateProfile having set mProfileModel. It sets the email and then saves the
     * profile.
     */
    private void saveEmailToProfile(String email) {
        // Set profile's email
        mProfileModel.setEmail(email);

        // Save profile
        mProfileModel.save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Views and strings must be bound before initViews, which reads and changes them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void injectComponents() {
        // Fills mAuthenticatedAccountApi, mAuthenticator and mSharedPreferences from the
        // application component.
        MainApplication.getAppComponent().inject(this);
    }

    /**
     * Sets the font, builds the clickable terms text and the combined error message, and starts
     * every field in state 0 with the button disabled. It then attaches the three text watchers
     * that drive validation.
     */
    private void initViews() {
        setfont();
        // Load the terms and conditions string
        mSignUpTermsMessage = String.format(mSignUpTermsMessage, mSignUpTermsClickable);
        // Set the clickable string
        final SpannableString styledString = new SpannableString(mSignUpTermsMessage);
        // Click Listener for the Terms and Conditions Link
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(mSignUpTermsUrl));
                startActivity(browser);
            }
        };
        // Making the 'Terms and Conditions' part in the given string clickable
        int start_index = mSignUpTermsMessage.indexOf(mSignUpTermsClickable);
        int end_index = start_index + mSignUpTermsClickable.length();
        styledString.setSpan(clickableSpan, start_index, end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTermsConditionsText.setText(styledString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTermsConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting up error message
        mSignUpErrorMessageUserAlreadyExists = mSignUpErrorMessageUserAlreadyExistsLine1 + "\n" + mSignUpErrorMessageUserAlreadyExistsLine2;
        // Default submit button state is set to be disabled
        mButtonSignUp.setEnabled(false);
        // Setting listener on email field
        mEditTextEmail.setState(0);
        // Re-checks the email on every keystroke. The empty-field check comes last so it overrides
        // whatever state the regex branch set, leaving an empty field in state 0.
        mEditTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Check for edit text state and set valid image visibility
                if (RegexUtils.validateEmail(charSequence.toString())) {
                    mEditTextEmail.setState(2);
                    // Hide any existing error message
                    mTextErrorMessage.setVisibility(View.INVISIBLE);
                } else {
                    // Email is not valid, show error message
                    mEditTextEmail.setState(1);
                    showErrorMessage(mSignUpErrorMessageInvalidEmail);
                }
                // Empty field
                if (charSequence.toString().length() == 0) {
                    mEditTextEmail.setState(0);
                }
                checkAndToggleSubmitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        // Setting listener on password field
        mEditTextPassword.setState(0);
        mEditTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only length is checked here. For example, "abcdefg" (7 characters) puts the
                // password field in state 1.
                if (charSequence.toString().length() >= MINIMUM_PASSWORD_LENGTH) {
                    // Password length is correct and password is valid
                    mEditTextPassword.setState(2);
                    // Hide any existing error message
                    mTextErrorMessage.setVisibility(View.INVISIBLE);
                } else {
                    // Minimum required password length is not met
                    mEditTextPassword.setState(1);
                    // The confirmation is also set to state 1 while the first password is too
                    // short, so submit cannot become enabled in the meantime.
                    mEditTextConfirmPassword.setState(1);
                    showErrorMessage(mSignUpErrorMessageInvalidPassword);
                }

                // A confirmation that was valid may stop matching once the first password is
                // edited, so it is demoted to state 1 with the mismatch message.
                if (mEditTextConfirmPassword.getState() == 2) {
                    // Since confirm password is valid, check if it still matches with the
                    // user password
                    if (!mEditTextConfirmPassword.getInput().equals(mEditTextPassword.getInput())) {
                        // Passwords do not match now
                        mEditTextConfirmPassword.setState(1);
                        showErrorMessage(mSignUpErrorMessagePasswordsMisMatch);
                    }
                }

                // verify if we need to (re)validate the confirmation password (based on changes to first password field)
                if (shouldRevalidateConfirmationPassword()) {
                    // Runs only when the first password is in state 2 and the confirmation is not
                    // in state 0. A confirmation typed before the password reached 8 characters
                    // can then become valid without being touched again.
                    validateConfirmationPassword(mEditTextConfirmPassword.getInput());
                }

                // toggle submit button based on current inputs
                checkAndToggleSubmitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }

            // Keeps the revalidation rule in one place, combining the two checks below.
            private boolean shouldRevalidateConfirmationPassword() {
                return isFirstPasswordValid() && isConfirmPasswordAlreadyEntered();
            }

            private boolean isFirstPasswordValid() {
                return (mEditTextPassword.getState() == 2);
            }

            private boolean isConfirmPasswordAlreadyEntered() {
                return mEditTextConfirmPassword.getState() != 0;
            }
        });

        // Setup password confirmation field
        mEditTextConfirmPassword.setState(0);
        mEditTextConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke in the confirmation field is compared with the current password.
                validateConfirmationPassword(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });
    }

    /**
     * The match is checked before the length. Confirmation "abcdefgh" against the same password
     * gives state 2. Confirmation "abc" against password "abc" matches but is only 3 characters,
     * so it gets state 1 and the invalid-password message.
     */
    private void validateConfirmationPassword(String confirmationPassword) {
        // Check if it still matches with the user password
        if (confirmationPassword.equals(mEditTextPassword.getInput())) {
            // Password matches with the confirm password
            if (confirmationPassword.length() >= MINIMUM_PASSWORD_LENGTH) {
                // Password is valid
                mEditTextConfirmPassword.setState(2);
                // Hide any existing error message
                mTextErrorMessage.setVisibility(View.INVISIBLE);
            } else {
                // Minimum required password length is not met
                mEditTextConfirmPassword.setState(1);
                showErrorMessage(mSignUpErrorMessageInvalidPassword);
            }
        } else {
            // Passwords do not match now
            mEditTextConfirmPassword.setState(1);
            showErrorMessage(mSignUpErrorMessagePasswordsMisMatch);
        }
        // toggle submit state based on new input states
        checkAndToggleSubmitButtonState();
    }

    /**
     * Submit is enabled only when all three fields are in state 2 and the terms box is checked;
     * any other combination disables it.
     */
    private void checkAndToggleSubmitButtonState() {
        mButtonSignUp.setEnabled(
                mEditTextEmail.getState() == 2 &&
                        mEditTextPassword.getState() == 2 &&
                        mEditTextConfirmPassword.getState() == 2 &&
                        mCheckboxTermsAndConditions.isChecked()
        );
    }

    /**
     * Other paths hide this view with INVISIBLE rather than GONE, so the layout keeps its space,
     * and showing a message replaces any earlier text.
     */
    private void showErrorMessage(String errorMessageToShow) {
        mTextErrorMessage.setVisibility(View.VISIBLE);
        mTextErrorMessage.setText(errorMessageToShow);
    }

    private void lockUi() {
        // Disable rest of the UI elements
        mButtonSignUp.setEnabled(false);
        mEditTextEmail.setEnabled(false);
        mEditTextPassword.setEnabled(false);
        mEditTextConfirmPassword.setEnabled(false);
    }

    /**
     * Enables the button without re-checking field states; it only becomes disabled again when a
     * field or the checkbox next changes.
     */
    private void unlockUi() {
        // Re-enable UI elements
        mButtonSignUp.setEnabled(true);
        mEditTextEmail.setEnabled(true);
        mEditTextPassword.setEnabled(true);
        mEditTextConfirmPassword.setEnabled(true);
    }
    private void setfont(){
        // The typeface is loaded from the asset path named by a string resource and is applied
        // only to the login text.
        Typeface romanTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_avenir_roman));
        mTextlogin.setTypeface(romanTypeface);
    }
}
