/*
 * Fills the five view fields of a SettingsFragment.DeviceInfoViewHolder from the device info
 * layout, and nulls them on `unbind`. Each lookup searches `source` by id and fails if that id is
 * missing. One binding clears its holder exactly once, and a repeated `unbind` throws
 * IllegalStateException.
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

public class SettingsFragment$DeviceInfoViewHolder_ViewBinding implements Unbinder {
  private SettingsFragment.DeviceInfoViewHolder target;

  @UiThread
  public SettingsFragment$DeviceInfoViewHolder_ViewBinding(SettingsFragment.DeviceInfoViewHolder target,
      View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, R.id.textview_device_name, "field 'deviceName'", TextView.class);
    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.imageview_device, "field 'deviceImage'", ImageView.class);
    // This lookup is the only uncast one in the file, so the field receives a plain View.
    // SettingsFragment also binds this same status view separately into a
    // DeviceConnectionViewHolder.
    target.connectionStatusView = Utils.findRequiredView(source, R.id.view_device_connection_status, "field 'connectionStatusView'");
    target.lastSyncedTextView = Utils.findRequiredViewAsType(source, R.id.textview_last_synced, "field 'lastSyncedTextView'", TextView.class);
    target.arrowToRightImageView = Utils.findRequiredViewAsType(source, R.id.imageview_arrow_to_right, "field 'arrowToRightImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment.DeviceInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled. A later `unbind` therefore
    // finds null and throws, rather than clearing twice.
    this.target = null;

    target.deviceName = null;
    target.deviceImage = null;
    target.connectionStatusView = null;
    target.lastSyncedTextView = null;
    target.arrowToRightImageView = null;
  }
}
