/*
 * Looks up the name label and toggle switch inside one settings row view and stores them on a
 * ScreenSettingsHolder, throwing if either id is missing or the view has the wrong type; unbind
 * clears both fields and may run only once.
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

public class DeviceScreenSettingsFragment$ScreenSettingsHolder_ViewBinding implements Unbinder {
  private DeviceScreenSettingsFragment.ScreenSettingsHolder target;

  @UiThread
  public DeviceScreenSettingsFragment$ScreenSettingsHolder_ViewBinding(DeviceScreenSettingsFragment.ScreenSettingsHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.textview_row_name, "field 'name'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.switch_row_toggle, "field 'toggle'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScreenSettingsFragment.ScreenSettingsHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.toggle = null;
  }
}
