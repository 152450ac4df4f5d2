/*
 * Binds the phone and text message row containers of NotificationSettingsFragment from its
 * inflated layout and nulls them again on unbind.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  @UiThread
  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target,
      View source) {
    this.target = target;

    // Plain views are enough here, so no type check is made, but a missing id still throws.
    target.mPhoneView = Utils.findRequiredView(source, R.id.layout_phone_notifications, "field 'mPhoneView'");
    target.mTextMessageView = Utils.findRequiredView(source, R.id.layout_text_message_notifications, "field 'mTextMessageView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mTextMessageView = null;
  }
}
