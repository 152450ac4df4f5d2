/*
 * Connects SignUpActivity's views, click handlers and string resources to its fields through
 * ButterKnife. The constructor looks up each view by id under the given root, casts it and stores
 * it on the activity. It wires the sign-up button, the terms checkbox and the toolbar back button
 * to activity methods, and copies eight strings from resources once. unbind reverses this by
 * nulling the view fields and detaching the three listeners, and may run only once per binding.
 */
package com.renvolix.android.activities.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.ValidatingEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as cleared.
   */
  private SignUpActivity target;

  /**
   * The three views that carry listeners are kept here so unbind can detach them after the
   * activity's own fields are nulled.
   */
  private View signUpButtonView;
  private View checkboxTermsAndConditionsView;
  private View toolbarBackButtonView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches under the window's decor view, so this form only finds the views after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout lacking any of these ids fails here rather than later with a null field.
    target.mTextlogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTextlogin'", TextView.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'mEditTextEmail'", ValidatingEditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mEditTextPassword'", ValidatingEditText.class);
    target.mEditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_confirm_password, "field 'mEditTextConfirmPassword'", ValidatingEditText.class);
    // The button needs both a field and a listener, so one lookup as a plain View serves both, and
    // it is cast afterwards.
    view = Utils.findRequiredView(source, R.id.button_sign_up, "field 'mButtonSignUp' and method 'signUp'");
    target.mButtonSignUp = Utils.castView(view, R.id.button_sign_up, "field 'mButtonSignUp'", Button.class);
    signUpButtonView = view;
    // ButterKnife's debouncing listener swallows rapid repeat taps, so a quick double tap does not
    // call signUp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_terms_and_conditions, "field 'mCheckboxTermsAndConditions' and method 'toggleTermsAndConditionsCheckbox'");
    target.mCheckboxTermsAndConditions = Utils.castView(view, R.id.checkbox_terms_and_conditions, "field 'mCheckboxTermsAndConditions'", CheckBox.class);
    checkboxTermsAndConditionsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Fires on every change of checked state, whether from a tap or from code, and the new
          // state p1 is not passed on.
          target.toggleTermsAndConditionsCheckbox();
        }
      });
    target.mTermsConditionsText = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_text, "field 'mTermsConditionsText'", TextView.class);
    // The back button has only a click handler and no field, so only its view reference is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    toolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are copied once here, so a later change in resources reaches the activity only
    // through a new binding.
    target.mSignUpErrorMessageInvalidEmail = res.getString(R.string.signUp_error_message_invalidEmail);
    target.mSignUpErrorMessageInvalidPassword = res.getString(R.string.signUp_error_message_invalidPassword);
    target.mSignUpErrorMessagePasswordsMisMatch = res.getString(R.string.signUp_error_message_passwordsMisMatch);
    target.mSignUpErrorMessageUserAlreadyExistsLine1 = res.getString(R.string.signUp_error_message_userAlreadyExists_line1);
    target.mSignUpErrorMessageUserAlreadyExistsLine2 = res.getString(R.string.signUp_error_message_userAlreadyExists_line2);
    target.mSignUpTermsMessage = res.getString(R.string.signUp_text_acceptTermsAndConditions_message);
    target.mSignUpTermsUrl = res.getString(R.string.signUp_text_acceptTermsAndConditions_url);
    target.mSignUpTermsClickable = res.getString(R.string.signUp_text_acceptTermsAndConditions_clickable);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind fails fast instead of touching listener views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextlogin = null;
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mEditTextConfirmPassword = null;
    target.mButtonSignUp = null;
    target.mTextErrorMessage = null;
    target.mCheckboxTermsAndConditions = null;
    target.mTermsConditionsText = null;

    // Each anonymous listener holds the activity through target, so removing them stops a
    // surviving view from keeping the activity reachable.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    ((CompoundButton) checkboxTermsAndConditionsView).setOnCheckedChangeListener(null);
    checkboxTermsAndConditionsView = null;
    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
  }
}
