/*
 * Connects DeviceCheckDialogFragment's two buttons to its handlers. The continue button is found
 * with plain findViewById and wired only when the inflated layout contains it. The ok button is
 * required. unbind may run only once. It removes both listeners and checks the optional button for
 * null first.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceCheckDialogFragment_ViewBinding implements Unbinder {
  private DeviceCheckDialogFragment target;

  private View continueButtonView;

  private View okButtonView;

  @UiThread
  public DeviceCheckDialogFragment_ViewBinding(final DeviceCheckDialogFragment target, View source) {
    this.target = target;

    View view;
    // Unlike a required lookup, a missing view here just gives null, with no exception.
    view = source.findViewById(R.id.button_continue);
    if (view != null) {
      continueButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueClicked();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onOkClicked'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCheckDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This null check matches the optional lookup: a layout with no continue button never stored
    // one.
    if (continueButtonView != null) {
      continueButtonView.setOnClickListener(null);
      continueButtonView = null;
    }
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
