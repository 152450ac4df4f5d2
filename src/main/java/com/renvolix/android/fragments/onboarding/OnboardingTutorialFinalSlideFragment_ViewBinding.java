/*
 * Binds OnboardingTutorialFinalSlideFragment to whichever of its two layouts was inflated. The
 * flipper and the comment text are looked up as optional, and the Lets Go button as required.
 * Clicks on that button are routed to onLetsGoButtonClicked. unbind nulls all three fields,
 * removes the click listener and throws if called twice.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class OnboardingTutorialFinalSlideFragment_ViewBinding implements Unbinder {
  private OnboardingTutorialFinalSlideFragment target;

  private View letsGoView;

  @UiThread
  public OnboardingTutorialFinalSlideFragment_ViewBinding(final OnboardingTutorialFinalSlideFragment target,
      View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null when the id is absent, which is why the fragment marks
    // these fields @Nullable and checks them before use.
    target.mInstallViewFlipper = Utils.findOptionalViewAsType(source, R.id.viewflipper_onboarding_install, "field 'mInstallViewFlipper'", ViewFlipper.class);
    target.mFinalCommentTextView = Utils.findOptionalViewAsType(source, R.id.textview_final_slide_comment, "field 'mFinalCommentTextView'", TextView.class);
    // The button must exist in both layouts; if it is missing, binding throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.button_lets_go, "field 'mLetsGoButton' and method 'onLetsGoButtonClicked'");
    target.mLetsGoButton = Utils.castView(view, R.id.button_lets_go, "field 'mLetsGoButton'", Button.class);
    letsGoView = view;
    // Debounced, so a quick double tap reaches onLetsGoButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLetsGoButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingTutorialFinalSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared, the optional ones included, so no view outlives the fragment's view.
    target.mInstallViewFlipper = null;
    target.mFinalCommentTextView = null;
    target.mLetsGoButton = null;

    // The listener captures the fragment, so it is detached before the view reference is dropped.
    letsGoView.setOnClickListener(null);
    letsGoView = null;
  }
}
