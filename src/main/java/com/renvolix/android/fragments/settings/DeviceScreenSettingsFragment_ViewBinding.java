/*
 * Finds the four screen row views (steps, calories, distance, sleep) by id in the fragment's
 * layout and assigns them to the fragment's fields, throwing if any id is missing. unbind nulls
 * them again and throws if called a second time. These rows are the views that setupUi later wraps
 * in per-row holders.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceScreenSettingsFragment_ViewBinding implements Unbinder {
  private DeviceScreenSettingsFragment target;

  @UiThread
  public DeviceScreenSettingsFragment_ViewBinding(DeviceScreenSettingsFragment target,
      View source) {
    this.target = target;

    target.mStepsView = Utils.findRequiredView(source, R.id.view_steps, "field 'mStepsView'");
    target.mCaloriesView = Utils.findRequiredView(source, R.id.view_calories, "field 'mCaloriesView'");
    target.mDistanceView = Utils.findRequiredView(source, R.id.view_distance, "field 'mDistanceView'");
    target.mSleepView = Utils.findRequiredView(source, R.id.view_sleep, "field 'mSleepView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScreenSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepsView = null;
    target.mCaloriesView = null;
    target.mDistanceView = null;
    target.mSleepView = null;
  }
}
