/*
 * Binds a SwitchSettingsHolder's label and switch fields to views found under a given root, and
 * clears them again on unbind. The constructor needs both views to exist with the expected types.
 * Unbind may run only once per binding.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceSettingsFragment$SwitchSettingsHolder_ViewBinding implements Unbinder {
  private DeviceSettingsFragment.SwitchSettingsHolder target;

  @UiThread
  public DeviceSettingsFragment$SwitchSettingsHolder_ViewBinding(DeviceSettingsFragment.SwitchSettingsHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing under
    // source or the view found is not of the requested class.
    target.name = Utils.findRequiredViewAsType(source, R.id.textview_row_name, "field 'name'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.switch_row_toggle, "field 'toggle'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsFragment.SwitchSettingsHolder target = this.target;
    // A second unbind call lands here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.toggle = null;
  }
}
