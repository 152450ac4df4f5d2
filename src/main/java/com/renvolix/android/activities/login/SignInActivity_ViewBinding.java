/*
 * Wires a SignInActivity to its layout. The constructor finds each view by id, casts it to the
 * field's type and stores it in the activity. It then attaches click listeners that call login,
 * onToolbarBackPressed and forgotPassword, and loads the three error strings from resources. The
 * clickable views are kept in their own fields so unbind can remove their listeners. unbind clears
 * the target, the view fields and the listeners, and it can succeed only once.
 */
package com.renvolix.android.activities.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.ValidatingEditText;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View view2131820732;

  private View view2131820709;

  private View view2131820730;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted string names the field
    // in that error.
    target.mTextlogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTextlogin'", TextView.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'mEditTextEmail'", ValidatingEditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mEditTextPassword'", ValidatingEditText.class);
    // The login button is found once and used both for the mButtonLogin field and for the login
    // click.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'login'");
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", Button.class);
    view2131820732 = view;
    // DebouncingOnClickListener ignores a click that comes right after another debounced click, so
    // a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
    view2131820730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });

    // The strings are read from the view's context at bind time, so they follow the locale in
    // effect at that moment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mLoginErrorMessageInvalidEmail = res.getString(R.string.login_error_message_invalidEmail);
    target.mLoginErrorMessageInvalidPassword = res.getString(R.string.login_error_message_invalidPassword);
    target.mLoginErrorMessageInvalidUsernamePassword = res.getString(R.string.login_error_message_invalidUsernamePassword);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextlogin = null;
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mButtonLogin = null;
    target.mTextErrorMessage = null;

    // Removing the listeners drops their references to the target activity.
    view2131820732.setOnClickListener(null);
    view2131820732 = null;
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
    view2131820730.setOnClickListener(null);
    view2131820730 = null;
  }
}
