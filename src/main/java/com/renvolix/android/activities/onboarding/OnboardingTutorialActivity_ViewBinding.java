/*
 * Wires the toolbar back button to the activity's onToolbarBackPressed and removes that wiring on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class OnboardingTutorialActivity_ViewBinding implements Unbinder {
  private OnboardingTutorialActivity target;

  private View view2131820709;

  @UiThread
  public OnboardingTutorialActivity_ViewBinding(OnboardingTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingTutorialActivity_ViewBinding(OnboardingTutorialActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
