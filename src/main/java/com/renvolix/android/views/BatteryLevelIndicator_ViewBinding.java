/*
 * Copies a BatteryLevelIndicator's child views and resources into its annotated fields, and clears
 * the view fields on unbind. The constructor looks up the image and text children by id within
 * source. It also loads both colors, all nine drawables and both strings from source's context.
 * unbind may run only once per binding; it releases the two child views but leaves the resource
 * fields in place.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class BatteryLevelIndicator_ViewBinding implements Unbinder {
  private BatteryLevelIndicator target;

  @UiThread
  public BatteryLevelIndicator_ViewBinding(BatteryLevelIndicator target) {
    // Uses the indicator itself as the source, so the children are searched for inside its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public BatteryLevelIndicator_ViewBinding(BatteryLevelIndicator target, View source) {
    this.target = target;

    target.mBatteryImage = Utils.findRequiredViewAsType(source, R.id.imageview_battery, "field 'mBatteryImage'", ImageView.class);
    target.mBatteryLevelTextView = Utils.findRequiredViewAsType(source, R.id.textview_battery_level, "field 'mBatteryLevelTextView'", TextView.class);
    // Resources are resolved through the source view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mBatteryLevelUnavailableTextColor = ContextCompat.getColor(context, R.color.lightgray3);
    target.mBatteryLevelTextColor = ContextCompat.getColor(context, R.color.darkgray1);
    target.mRegularBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_mid);
    target.mChargingRegularBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_charging);
    target.mLowBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_low);
    target.mChargingLowBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_low_charging);
    target.mCriticalBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_critical);
    target.mChargingCriticalBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_critical_charging);
    target.mDisconnectedBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icon_battery_disconnected);
    target.mFullBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icn_battery_full);
    target.mChargingFullBatteryDrawable = ContextCompat.getDrawable(context, R.drawable.icn_battery_full_charging);
    target.mNoBatteryString = res.getString(R.string.home_no_battery);
    target.mBatteryLevelString = res.getString(R.string.home_variable_battery_level);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryLevelIndicator target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the view once unbind returns.
    this.target = null;

    target.mBatteryImage = null;
    target.mBatteryLevelTextView = null;
  }
}
