/*
 * Connects ForgotPasswordEmailFragment to its layout by assigning the send button, error text,
 * heading and email field. Send-button clicks go to sendForgotPasswordRequest, and unbind clears
 * all of them. All four views are required, so binding fails if any id is missing.
 */
package com.renvolix.android.fragments.login;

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

public class ForgotPasswordEmailFragment_ViewBinding implements Unbinder {
  private ForgotPasswordEmailFragment target;

  private View buttonSendRequestView;

  @UiThread
  public ForgotPasswordEmailFragment_ViewBinding(final ForgotPasswordEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that it is a
    // Button, failing with the field description otherwise.
    view = Utils.findRequiredView(source, R.id.button_send_forgot_password_request, "field 'mButtonSendForgotPasswordRequest' and method 'sendForgotPasswordRequest'");
    target.mButtonSendForgotPasswordRequest = Utils.castView(view, R.id.button_send_forgot_password_request, "field 'mButtonSendForgotPasswordRequest'", Button.class);
    buttonSendRequestView = view;
    // Debouncing drops a repeated tap before clicks are re-enabled, so a quick double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendForgotPasswordRequest();
      }
    });
    target.mTextErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mTextErrorMessage'", TextView.class);
    target.mTextheading = Utils.findRequiredViewAsType(source, R.id.text_heading, "field 'mTextheading'", TextView.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'mEditTextEmail'", ValidatingEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSendForgotPasswordRequest = null;
    target.mTextErrorMessage = null;
    target.mTextheading = null;
    target.mEditTextEmail = null;

    // Removing the click listener keeps the old button from calling back into the released
    // fragment.
    buttonSendRequestView.setOnClickListener(null);
    buttonSendRequestView = null;
  }
}
