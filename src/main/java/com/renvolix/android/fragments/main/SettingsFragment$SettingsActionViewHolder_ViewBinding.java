/*
 * Binds the name, icon and action views of one settings row into a
 * SettingsFragment.SettingsActionViewHolder, and nulls them on `unbind`. SettingsFragment uses it
 * once for each action row: add device, forget device, help and log out.
 */
package com.renvolix.android.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SettingsFragment$SettingsActionViewHolder_ViewBinding implements Unbinder {
  private SettingsFragment.SettingsActionViewHolder target;

  @UiThread
  public SettingsFragment$SettingsActionViewHolder_ViewBinding(
      SettingsFragment.SettingsActionViewHolder target, View source) {
    this.target = target;

    // The same three ids are looked up inside each row's own view. Every row layout must therefore
    // contain all three, or the lookup throws.
    target.name = Utils.findRequiredViewAsType(source, R.id.textview_row_name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.imageview_row_icon, "field 'icon'", ImageView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.imageview_row_action, "field 'action'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment.SettingsActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `this.target` first makes a repeated `unbind` fail fast with IllegalStateException.
    this.target = null;

    target.name = null;
    target.icon = null;
    target.action = null;
  }
}
