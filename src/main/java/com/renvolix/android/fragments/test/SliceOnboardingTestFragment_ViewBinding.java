/*
 * Binds the slice dialog's two buttons to onLeftClicked and onRightClicked through debounced
 * listeners, after the base class binds the question label. unbind removes both listeners and
 * clears the button references, then hands off to the base unbind to clear the label.
 */
package com.renvolix.android.fragments.test;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SliceOnboardingTestFragment_ViewBinding extends BaseTestDialogFragment_ViewBinding {
  private SliceOnboardingTestFragment target;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public SliceOnboardingTestFragment_ViewBinding(final SliceOnboardingTestFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onLeftClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_right, "method 'onRightClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // This class nulls its own target first. The superclass performs a separate check on its own
    // field when super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    super.unbind();
  }
}
