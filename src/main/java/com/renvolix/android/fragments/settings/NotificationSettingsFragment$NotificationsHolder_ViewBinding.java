/*
 * Binds one notification row holder of NotificationSettingsFragment. The constructor finds the
 * row's name text and checkmark image by id in the given row view and assigns them to the holder,
 * while unbind nulls both fields and the target. Each lookup throws if the id is missing or the
 * view has the wrong type, and a second unbind throws because the target is already null.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class NotificationSettingsFragment$NotificationsHolder_ViewBinding implements Unbinder {
  private NotificationSettingsFragment.NotificationsHolder target;

  @UiThread
  public NotificationSettingsFragment$NotificationsHolder_ViewBinding(NotificationSettingsFragment.NotificationsHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.textview_row_name, "field 'name'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.imageview_row_action, "field 'checkmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsFragment.NotificationsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.checkmark = null;
  }
}
