/*
 * Collects an email address, validates it as the user types, and sends a forgot-password request
 * through the injected Authenticator. A TextWatcher keeps the ValidatingEditText in state 0 when
 * empty, 1 when invalid or unknown, and 2 when valid. The send button and heading are enabled only
 * in state 2. Sending tells the host PasswordRecoveryListener when the request starts and, through
 * doAfterTerminate, when it ends. Success is reported separately, and failures update the form or
 * show a no-network dialog. onDestroyView cancels a pending request and still reports completion,
 * so the host sees a matching end.
 */
package com.renvolix.android.fragments.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.request.ForgotPasswordRequest;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.fragments.base.BaseInjectableFragment;
import com.renvolix.android.fragments.dialogs.InfoDialog;
import com.renvolix.android.utils.NetworkUtils;
import com.renvolix.android.utils.RegexUtils;
import com.renvolix.android.views.ValidatingEditText;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;

import timber.log.Timber;

/**
 * Create an instance of this fragment to display the page to ask for a valid user id
 */
public class ForgotPasswordEmailFragment extends BaseInjectableFragment {

    @BindView(R.id.button_send_forgot_password_request)
    Button mButtonSendForgotPasswordRequest;
    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;
    @BindView(R.id.text_heading)
    TextView mTextheading;
    @BindView(R.id.editText_email)
    ValidatingEditText mEditTextEmail;
    @Inject
    Authenticator mAuthenticator;

    private PasswordRecoveryListener mPasswordRecoveryListener;

    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Subscription mForgotPasswordSubscription;


    public ForgotPasswordEmailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_forgot_password_input, container,
                                           false);
        mUnbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws when the host does not implement PasswordRecoveryListener; the
            // rethrow only adds a message naming the context.
            mPasswordRecoveryListener = (PasswordRecoveryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                                         + " must implement ForgotPasswordEmailInputFragment.PasswordRecoveryListener");
        }
    }

    private void initViews() {
        setfont();
        // Sending starts disabled, with the field in state 0, until an edit passes validation.
        mButtonSendForgotPasswordRequest.setEnabled(false);
        mTextheading.setEnabled(false);
        mEditTextEmail.setState(0);
        mEditTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence constraint, int start, int count,
                                          int after) {

            }

            private void validateEmail(String userId) {
                if (RegexUtils.validateEmail(userId)) {
                    mTextheading.setEnabled(true);
                    mEditTextEmail.setState(2);
                    mTextErrorMessage.setVisibility(View.INVISIBLE);
                } else {
                    mTextheading.setEnabled(false);
                    mEditTextEmail.setState(1);
                    showErrorMessage(getString(R.string.forgotPassword_error_message_invalidEmail));
                }

                // Checked after the regex branch so empty input overrides it: the field returns to
                // state 0, and the error text just shown is hidden with GONE rather than
                // INVISIBLE.
                if (Internals.isEmpty(userId)) {
                    mEditTextEmail.setState(0);
                    mTextErrorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence constraint, int start, int before,
                                      int count) {
                // Validation runs on every change, so the state is current by the time
                // afterTextChanged reads it.
                validateEmail(constraint.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a valid email (state 2) enables sending
                mButtonSendForgotPasswordRequest.setEnabled(
                        mEditTextEmail.getState() == 2);
                mTextheading.setEnabled(mEditTextEmail.getState() == 2);
            }
        });
    }

    private void showErrorMessage(String errorMessageToShow) {
        mTextErrorMessage.setVisibility(View.VISIBLE);
        mTextErrorMessage.setText(errorMessageToShow);
    }

    @OnClick(R.id.button_send_forgot_password_request)
    void sendForgotPasswordRequest() {

        String userId = mEditTextEmail.getInput();
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(userId);

        // The host is told before subscribing. Each such call is balanced by
        // onPasswordRequestComplete, which comes from doAfterTerminate on success or error, or
        // from onDestroyView on cancel.
        mPasswordRecoveryListener.onPasswordRequested();

        mForgotPasswordSubscription = mAuthenticator.forgotPassword(forgotPasswordRequest)
                .compose(SchedulerTransformer.networkSingle())
                .doAfterTerminate(() -> mPasswordRecoveryListener.onPasswordRequestComplete())
                .subscribe((BaseAccountResponse baseAccountResponse) -> {
                               if (mPasswordRecoveryListener != null) {
                                   mPasswordRecoveryListener.onSuccessfulPasswordRequest();
                               }
                           }, throwable -> {
                       // Only two failures change the screen: an HTTP 404 marks the address as
                       // unknown, and an UnknownHostException with no connection shows the
                       // no-network dialog. Any other error is only logged.
                       Timber.e("Authenticator Forgot Password Failed: %s", throwable.getMessage());
                       if (throwable instanceof HttpException) {
                           final HttpException httpException = (HttpException) throwable;
                           if (httpException.code() == 404) {
                               // After a 404 the button stays disabled and the field stays in
                               // state 1 until the user edits the address, which reruns
                               // validation.
                               mButtonSendForgotPasswordRequest.setEnabled(false);
                               mTextheading.setEnabled(false);
                               mEditTextEmail.setState(1);
                               showErrorMessage(
                                       getString(R.string.forgotPassword_error_message_userDoesNotExist));
                           }
                       } else {
                           if (throwable instanceof UnknownHostException) {
                               if (!NetworkUtils.hasNetworkConnection(getActivity())) {
                                   InfoDialog.showNoNetworkDialog(getActivity());
                               }
                           }
                       }
                   }
                );
    }


    /**
     * Callbacks the host activity must implement: the start and end of a request, plus success,
     * which is sent only when a response arrives.
     */
    public interface PasswordRecoveryListener {
        void onPasswordRequestComplete();

        void onPasswordRequested();

        void onSuccessfulPasswordRequest();
    }

    private void setfont() {
        final Typeface
                mRomanTypeface =
                Typeface.createFromAsset(getContext().getAssets(),
                                         getString(R.string.font_avenir_roman));
        mTextheading.setTypeface(mRomanTypeface);
    }


    @Override
    public void onDestroyView() {
        // Unsubscribing stops doAfterTerminate from firing, so completion is reported here by
        // hand. The check skips this when nothing was sent or the request has already ended.
        if (mForgotPasswordSubscription != null && !mForgotPasswordSubscription.isUnsubscribed()) {
            mForgotPasswordSubscription.unsubscribe();
            mPasswordRecoveryListener.onPasswordRequestComplete();
        }
        super.onDestroyView();
    }


    @Override
    protected void injectComponents() {
        // Asks the application component to fill the @Inject field mAuthenticator.
        MainApplication.getAppComponent().inject(this);
    }
}
