/*
 * Binds the required toolbar back view to mToolbarBack and its click to onToolbarBackPressed, then
 * clears both on unbind. Unlike an optional lookup, findRequiredView throws when the id is
 * missing, naming the field and the method in the message.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class OnboardingErrorActivity_ViewBinding implements Unbinder {
  private OnboardingErrorActivity target;

  private View view2131820709;

  @UiThread
  public OnboardingErrorActivity_ViewBinding(OnboardingErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingErrorActivity_ViewBinding(final OnboardingErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "field 'mToolbarBack' and method 'onToolbarBackPressed'");
    target.mToolbarBack = view;
    view2131820709 = view;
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
    // A local copy lets the field be cleared first, so a second unbind throws.
    OnboardingErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;

    // No null check is needed: the view was required, so it is set whenever construction
    // succeeded.
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
