/*
 * Binds the tutorial activity's pager field from the window decor view and clears it on unbind.
 * The lookup is required and type-checked, so a layout without viewpager_home_tutorial, or with
 * another view type there, fails at bind time.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.NoSwipeViewPager;

public final class OnboardingHomeTutorialActivity_ViewBinding implements Unbinder {
  private OnboardingHomeTutorialActivity target;

  @UiThread
  public OnboardingHomeTutorialActivity_ViewBinding(OnboardingHomeTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingHomeTutorialActivity_ViewBinding(OnboardingHomeTutorialActivity target,
      View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home_tutorial, "field 'mPager'", NoSwipeViewPager.class);
  }

  @Override
  public void unbind() {
    OnboardingHomeTutorialActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
