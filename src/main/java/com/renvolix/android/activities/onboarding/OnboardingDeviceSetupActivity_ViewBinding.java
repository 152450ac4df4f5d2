/*
 * Wires the toolbar back button, when the layout has one, to the activity's onToolbarBackPressed,
 * and removes that wiring on unbind. The one-argument constructor searches the activity's whole
 * window decor view.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvolix.android.R;

public class OnboardingDeviceSetupActivity_ViewBinding implements Unbinder {
  private OnboardingDeviceSetupActivity target;

  private View view2131820709;

  @UiThread
  public OnboardingDeviceSetupActivity_ViewBinding(OnboardingDeviceSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingDeviceSetupActivity_ViewBinding(final OnboardingDeviceSetupActivity target,
      View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.button_toolbar_back);
    // The lookup is optional: if the id is missing, no listener is set and unbind skips the view.
    if (view != null) {
      view2131820709 = view;
      // The debouncing listener drops a second click that comes right after the first, so a quick
      // double tap runs the back action once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onToolbarBackPressed();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131820709 != null) {
      view2131820709.setOnClickListener(null);
      view2131820709 = null;
    }
  }
}
