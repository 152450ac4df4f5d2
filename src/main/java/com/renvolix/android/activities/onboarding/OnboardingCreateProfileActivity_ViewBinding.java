/*
 * Finds the toolbar back button in the activity's window, stores it in the target and sends its
 * clicks to onBackClicked through a debouncing listener. unbind undoes both. The view is also kept
 * here so unbind can remove the listener after it has cleared the target's field.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

/**
 * Binds the toolbar back button to both mBackTextView and onBackClicked. The button is required in
 * this layout.
 */
public class OnboardingCreateProfileActivity_ViewBinding implements Unbinder {
  private OnboardingCreateProfileActivity target;

  /**
   * The target's own field is nulled first in unbind, so this copy is what lets the listener be
   * removed.
   */
  private View view2131820709;

  @UiThread
  public OnboardingCreateProfileActivity_ViewBinding(OnboardingCreateProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingCreateProfileActivity_ViewBinding(final OnboardingCreateProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names both the field and the
    // method that use it.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "field 'mBackTextView' and method 'onBackClicked'");
    target.mBackTextView = view;
    view2131820709 = view;
    // The debouncing listener ignores repeat clicks until the main thread's next loop, so a quick
    // double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingCreateProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTextView = null;

    // Removing the listener drops its hold on the target activity.
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
