/*
 * Binds the connection status text and battery indicator of a device connection row into a
 * SettingsFragment.DeviceConnectionViewHolder, and clears them again. The constructor looks up
 * each view in `source` by id and casts it. `unbind` nulls the target's fields and forgets the
 * target.
 */
package com.renvolix.android.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.BatteryLevelIndicator;

public class SettingsFragment$DeviceConnectionViewHolder_ViewBinding implements Unbinder {
  private SettingsFragment.DeviceConnectionViewHolder target;

  @UiThread
  public SettingsFragment$DeviceConnectionViewHolder_ViewBinding(
      SettingsFragment.DeviceConnectionViewHolder target, View source) {
    // The target is kept only so that `unbind` can reach it. A null value here means the views
    // have already been released.
    this.target = target;

    // ButterKnife's required lookup fails with an exception naming the quoted field if the id is
    // absent from `source` or the view is of another type.
    target.connectionStatusTextView = Utils.findRequiredViewAsType(source, R.id.textview_connection_status, "field 'connectionStatusTextView'", TextView.class);
    target.batteryLevelIndicator = Utils.findRequiredViewAsType(source, R.id.view_battery_level_indicator, "field 'batteryLevelIndicator'", BatteryLevelIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment.DeviceConnectionViewHolder target = this.target;
    // A second `unbind` throws. The first call nulls `this.target` before clearing the fields, so
    // clearing can happen only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectionStatusTextView = null;
    target.batteryLevelIndicator = null;
  }
}
