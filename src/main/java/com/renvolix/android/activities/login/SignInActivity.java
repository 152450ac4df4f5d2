/*
 * Signs a user in with an email and password: two text watchers re-check both fields on every edit
 * and enable the login button only when both are in state 2, and a tap sends a LoginRequest
 * through the injected Authenticator. On success it may patch the account language on the server,
 * starts the user component for the returned id, and replaces the task with SplashActivity. On
 * failure it marks both fields invalid or shows a no-network dialog. mEmailInput and
 * mPasswordInput hold the last text of each field so that each watcher can re-check the other
 * field.
 */
package com.renvolix.android.activities.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.PatchRequest;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.utils.LocaleUtils;
import com.renvolix.android.utils.NetworkUtils;
import com.renvolix.android.utils.RegexUtils;
import com.renvolix.android.views.ValidatingEditText;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public class SignInActivity extends BaseCorelessActivity {

    /**
     * Inclusive lower bound used by validatePassword: 8 characters is valid, 7 is not.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 8;

    /**
     * Sent to SplashActivity under the key_splash_timeout extra after a successful login.
     */
    private static final int LOGIN_SPLASH_TIMEOUT = 60;

    @BindView(R.id.text_login)
    TextView mTextlogin;
    @BindView(R.id.editText_email)
    ValidatingEditText mEditTextEmail;
    @BindView(R.id.editText_password)
    ValidatingEditText mEditTextPassword;
    @BindView(R.id.button_login)
    Button mButtonLogin;
    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;

    @Inject
    Authenticator mAuthenticator;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    AccountClient.AuthenticatedAccountApi mAuthenticatedAccountApi;

    @BindString(R.string.login_error_message_invalidEmail)
    String mLoginErrorMessageInvalidEmail;
    @BindString(R.string.login_error_message_invalidPassword)
    String mLoginErrorMessageInvalidPassword;
    @BindString(R.string.login_error_message_invalidUsernamePassword)
    String mLoginErrorMessageInvalidUsernamePassword;

    /**
     * Last text seen in each field, cached so an edit in one field can re-validate the other. They
     * start empty, so re-checking a field the user has not touched gives state 0.
     */
    private String mEmailInput = "";
    private String mPasswordInput = "";

    @OnClick(R.id.button_toolbar_back) void onToolbarBackPressed(){
        onBackPressed();
    }

    @OnClick(R.id.text_forgot_password) void forgotPassword(){
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.button_login)
    void login() {
        // Locked before the request so a second tap cannot start another login. unlockUi
        // re-enables the fields, and the button too while both fields are valid.
        lockUi();
        // Reads the text straight from the fields rather than from the mEmailInput and
        // mPasswordInput caches.
        String email = mEditTextEmail.getInput();
        String password = mEditTextPassword.getInput();
        LoginRequest loginRequest = new LoginRequest(email, password);

        showLoadingDialog(getString(R.string.login_message_logging_in));

        // doAfterTerminate runs once the request ends, whether it succeeded or failed, so the
        // dialog closes and the fields unlock on both paths.
        mAuthenticator.login(loginRequest).compose(SchedulerTransformer.networkSingle())
                .doAfterTerminate(() -> {
                    dismissLoadingDialog();
                            unlockUi();
                        }
                )
                .subscribe(loginResponse -> {
                    String lang = LocaleUtils.getSupportedLanguageCode();
                    // The language is pushed when the account has none, or has one that differs
                    // from the supported device code. The check ignores case, so a stored "EN"
                    // against "en" sends nothing.
                    if (loginResponse.user.language == null || loginResponse.user.language.isEmpty() || !loginResponse.user.language.equalsIgnoreCase(lang)) {
                        // Its result is only logged, and the navigation below does not wait for
                        // it.
                        updateLanguageOnServer(lang);
                    }
                    // The user component is started with the id from the response before
                    // SplashActivity is launched.
                    initUser(loginResponse.user.id);
                    Intent intent = new Intent(SignInActivity.this, SplashActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this activity and everything below
                    // it, so Back cannot return to the sign-in screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(getString(R.string.key_splash_timeout), LOGIN_SPLASH_TIMEOUT);
                    startActivity(intent);
                    // Passing zero for both animations, together with NO_ANIMATION, switches to
                    // the splash screen with no transition.
                    overridePendingTransition(0, 0);
                    finish();
                }, throwable -> {
                    Timber.e("Authenticator Login Failed: %s", throwable.getMessage());
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        // Only a 401 changes the form; other HTTP codes are just logged. The
                        // button stays off even after unlockUi, because neither field is in state
                        // 2 until the user edits one.
                        if (httpException.code() == 401) {
                            showErrorMessage(mLoginErrorMessageInvalidUsernamePassword);
                            // 1 = invalid state
                            mEditTextEmail.setState(1);
                            mEditTextPassword.setState(1);
                            mButtonLogin.setEnabled(false);
                        }
                    } else if (throwable instanceof UnknownHostException && !NetworkUtils.hasNetworkConnection(this)) {
                        InfoDialog.showNoNetworkDialog(this);
                    }
                });
    }

    /**
     * Starts the user-scoped component in MainApplication for the signed-in id.
     */
    private void initUser(String userId) {
        MainApplication.initUserComponent(userId);
    }

    /**
     * Sends a replace patch on the language field. A failure is logged and does not affect
     * sign-in.
     */
    private void updateLanguageOnServer(String lang) {
        mAuthenticatedAccountApi.patchRegister((new PatchRequest("replace", "language", lang)))
                .toSingle()
                .compose(SchedulerTransformer.networkSingle())
                .subscribe(baseResponse -> {
                    Timber.i("updated language on server");
                }, throwable -> {
                    Timber.e("Failed to patch language: %s", throwable.getMessage());
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Binding must come before initViews, because the watchers and setState calls use the
        // bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void injectComponents() {
        // Asks the application component to fill this activity's @Inject fields.
        MainApplication.getAppComponent().inject(this);
    }

    private void initViews() {
        // Starts disabled because both fields start empty, in state 0.
        mButtonLogin.setEnabled(false);

        // States: 0 = default, 1 = invalid, 2 = valid
        mEditTextEmail.setState(0);
        mEditTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-checked on each edit, and the password uses its cached text.
                // The password check runs second, so whatever it does to mTextErrorMessage is what
                // stays on screen.
                validateEmail(s.toString());
                validatePassword(mPasswordInput);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cache is written after validation, which has already used s directly.
                mEmailInput = s.toString();
                mButtonLogin.setEnabled(mEditTextEmail.getState() == 2
                        && mEditTextPassword.getState() == 2);
            }
        });

        mEditTextPassword.setState(0);
        mEditTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the email watcher: the email is re-checked from its cache and the
                // password from the new text.
                validateEmail(mEmailInput);
                validatePassword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPasswordInput = s.toString();
                mButtonLogin.setEnabled(mEditTextEmail.getState() == 2
                        && mEditTextPassword.getState() == 2);
            }
        });
    }

    /**
     * Sets the email state from RegexUtils and shows or hides the shared error text. For empty
     * input the regex branch still runs first, and any message it shows stays visible after the
     * state is reset to 0.
     */
    private void validateEmail(String email) {
        // Valid Email pattern detected
        if (RegexUtils.validateEmail(email)) {
            mEditTextEmail.setState(2);
            mTextErrorMessage.setVisibility(View.INVISIBLE);
        } else {
            // Invalid email pattern detected
            mEditTextEmail.setState(1);
            showErrorMessage(mLoginErrorMessageInvalidEmail);
        }

        // If no text has been entered, state should not be invalid
        if (email.length() == 0) {
            mEditTextEmail.setState(0);
        }
    }

    /**
     * Checks only the length. Empty input returns early with state 0 and leaves the message
     * unchanged. For example, 7 characters gives state 1 and the invalid-password message, while 8
     * or more gives state 2 and hides the message.
     */
    private void validatePassword(String password) {
        // If no text has been entered, state should not be invalid
        if (password.length() == 0) {
            mEditTextPassword.setState(0);
            return;
        }

        // Valid password pattern detected
        if (password.length() >= MINIMUM_PASSWORD_LENGTH) {
            mEditTextPassword.setState(2);
            mTextErrorMessage.setVisibility(View.INVISIBLE);
        } else {
            // Invalid password pattern detected
            mEditTextPassword.setState(1);
            showErrorMessage(mLoginErrorMessageInvalidPassword);
        }
    }

    /**
     * Shared by both validators and the 401 path, so the last caller's text replaces any earlier
     * message.
     */
    private void showErrorMessage(String errorMessageToShow) {
        mTextErrorMessage.setVisibility(View.VISIBLE);
        mTextErrorMessage.setText(errorMessageToShow);
    }

    /**
     * Locks UI during a login attempt
     */
    private void lockUi(){
        mButtonLogin.setEnabled(false);
        mEditTextEmail.setEnabled(false);
        mEditTextPassword.setEnabled(false);
    }

    /**
     * Unlocks the input fields, and the button while both are valid, after a login attempt
     */
    private void unlockUi(){
        mEditTextEmail.setEnabled(true);
        mEditTextPassword.setEnabled(true);
        // The button state is recomputed from the field states rather than restored. A 401 that
        // set both fields to 1 therefore keeps it disabled.
        mButtonLogin.setEnabled(mEditTextEmail.getState() == 2
                && mEditTextPassword.getState() == 2);
    }
}
