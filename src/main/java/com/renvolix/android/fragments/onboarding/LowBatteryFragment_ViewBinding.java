/*
 * Wires the OK button in LowBatteryFragment's layout to that fragment's onTryAgainClicked method,
 * and removes the wiring in unbind.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class LowBatteryFragment_ViewBinding implements Unbinder {
  private LowBatteryFragment target;

  private View okButtonView;

  @UiThread
  public LowBatteryFragment_ViewBinding(final LowBatteryFragment target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound to this button; it appears
    // in the error thrown when button_ok is missing.
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onTryAgainClicked'");
    okButtonView = view;
    // Debounced, so quick repeated taps lead to one onTryAgainClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LowBatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
