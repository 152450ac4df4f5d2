/*
 * Wires the brightness fragment to its layout. Each of the three row views is found by id, stored
 * in the matching fragment field, and given a click listener that calls the matching click method
 * on the fragment. The row views are also kept here so that unbind can remove those listeners and
 * clear the fragment's fields. A second unbind throws.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ScreenBrightnessSettingsFragment_ViewBinding implements Unbinder {
  private ScreenBrightnessSettingsFragment target;

  private View lowBrightnessClickView;

  private View mediumBrightnessClickView;

  private View highBrightnessClickView;

  @UiThread
  public ScreenBrightnessSettingsFragment_ViewBinding(final ScreenBrightnessSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.layout_low_brightness, "field 'mLowBrightnessView' and method 'clickedLowBrightness'");
    target.mLowBrightnessView = view;
    lowBrightnessClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedLowBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_medium_brightness, "field 'mMediumBrightnessView' and method 'clickedMediumBrightness'");
    target.mMediumBrightnessView = view;
    mediumBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedMediumBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_high_brightness, "field 'mHighBrightnessView' and method 'clickedHighBrightness'");
    target.mHighBrightnessView = view;
    highBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedHighBrightness();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so that the fields can still be cleared after this.target is nulled
    // to mark the binding as released.
    ScreenBrightnessSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLowBrightnessView = null;
    target.mMediumBrightnessView = null;
    target.mHighBrightnessView = null;

    // Removing the listeners drops the anonymous click listeners, each of which holds the
    // fragment.
    lowBrightnessClickView.setOnClickListener(null);
    lowBrightnessClickView = null;
    mediumBrightnessClickView.setOnClickListener(null);
    mediumBrightnessClickView = null;
    highBrightnessClickView.setOnClickListener(null);
    highBrightnessClickView = null;
  }
}
