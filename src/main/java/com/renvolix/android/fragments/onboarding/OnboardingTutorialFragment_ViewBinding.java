/*
 * Fills OnboardingTutorialFragment's pager and page indicator fields from its inflated view, and
 * clears them again on unbind.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public class OnboardingTutorialFragment_ViewBinding implements Unbinder {
  private OnboardingTutorialFragment target;

  @UiThread
  public OnboardingTutorialFragment_ViewBinding(OnboardingTutorialFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // naming the field in its message.
    target.mTutorialViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_onboarding_tutorial, "field 'mTutorialViewPager'", ViewPager.class);
    target.mTutorialPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_onboarding_tutorial, "field 'mTutorialPageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingTutorialFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialViewPager = null;
    target.mTutorialPageIndicator = null;
  }
}
