/*
 * Fills the pager adapter's view fields from one inflated tutorial page and sends clicks on the
 * page button to next(). Welcome, subtitle and image are optional lookups, while message and
 * button are required and throw if missing. The adapter binds again for each page, so every
 * binding overwrites all five fields with the views of that page.
 */
package com.renvolix.android.activities.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class OnboardingHomeTutorialActivity$MyPagerAdapter_ViewBinding implements Unbinder {
  private OnboardingHomeTutorialActivity.MyPagerAdapter target;

  private View view2131821099;

  @UiThread
  public OnboardingHomeTutorialActivity$MyPagerAdapter_ViewBinding(
      final OnboardingHomeTutorialActivity.MyPagerAdapter target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the page lacks the id. That clears any view left in the
    // field from an earlier page.
    target.mWelcome = Utils.findOptionalViewAsType(source, R.id.textview_welcome, "field 'mWelcome'", TextView.class);
    target.mSubtitle = Utils.findOptionalViewAsType(source, R.id.textview_subtitle, "field 'mSubtitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.textview_message, "field 'mMessage'", TextView.class);
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.imageview_home_tutorial, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_home_tutorial, "field 'mButton' and method 'next'");
    // castView checks that the view really is a Button and names the field in its error otherwise.
    target.mButton = Utils.castView(view, R.id.button_home_tutorial, "field 'mButton'", Button.class);
    view2131821099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears all five fields and the click listener; a second call throws.
    OnboardingHomeTutorialActivity.MyPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelcome = null;
    target.mSubtitle = null;
    target.mMessage = null;
    target.mImageView = null;
    target.mButton = null;

    view2131821099.setOnClickListener(null);
    view2131821099 = null;
  }
}
