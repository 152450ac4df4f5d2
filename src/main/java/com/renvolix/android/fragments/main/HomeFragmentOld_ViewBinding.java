/*
 * Finds the six status views of a HomeFragmentOld in the given root view, checks their types and
 * stores them in the fragment's fields, and unbind clears them again. No click listeners are set,
 * so unbind has nothing to detach beyond the fields.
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
import com.renvolix.android.views.BatteryLevelIndicator;
import com.renvolix.android.views.HeartRateIndicatorView;
import com.renvolix.android.views.IntensityZoneIndicator;
import com.renvolix.android.views.SquareFrameLayout;

public class HomeFragmentOld_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private HomeFragmentOld target;

  @UiThread
  public HomeFragmentOld_ViewBinding(HomeFragmentOld target, View source) {
    this.target = target;

    // A view that is missing from the layout or has another type makes the lookup throw
    // IllegalStateException naming the quoted field. Any fields assigned before it stay set.
    target.mBatteryLevelIndicator = Utils.findRequiredViewAsType(source, R.id.view_battery_level_indicator, "field 'mBatteryLevelIndicator'", BatteryLevelIndicator.class);
    target.mDeviceConnectionImageView = Utils.findRequiredViewAsType(source, R.id.imageview_device_connection_icon, "field 'mDeviceConnectionImageView'", ImageView.class);
    target.mDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_device_name, "field 'mDeviceNameTextView'", TextView.class);
    target.mIntensityZoneIndicator = Utils.findRequiredViewAsType(source, R.id.intensity_zone_indicator, "field 'mIntensityZoneIndicator'", IntensityZoneIndicator.class);
    target.mHeartRateView = Utils.findRequiredViewAsType(source, R.id.text_heart_rate, "field 'mHeartRateView'", HeartRateIndicatorView.class);
    target.mGraphContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_graph_container, "field 'mGraphContainerLayout'", SquareFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryLevelIndicator = null;
    target.mDeviceConnectionImageView = null;
    target.mDeviceNameTextView = null;
    target.mIntensityZoneIndicator = null;
    target.mHeartRateView = null;
    target.mGraphContainerLayout = null;
  }
}
