/*
 * Binds and unbinds the message TextView of ForgotPasswordConfirmationFragment. The view is
 * required, so a layout without text_message fails at bind time with the given field description.
 */
package com.renvolix.android.fragments.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ForgotPasswordConfirmationFragment_ViewBinding implements Unbinder {
  private ForgotPasswordConfirmationFragment target;

  @UiThread
  public ForgotPasswordConfirmationFragment_ViewBinding(
      ForgotPasswordConfirmationFragment target, View source) {
    this.target = target;

    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.mTextMessage = null;
  }
}
