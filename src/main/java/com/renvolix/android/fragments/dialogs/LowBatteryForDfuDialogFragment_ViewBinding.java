/*
 * Attaches a debounced click listener to the button_ok view that calls the fragment's
 * dismissFragment. No fragment fields are assigned; the view is kept only so unbind can remove the
 * listener. unbind may run once, and a second call throws.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class LowBatteryForDfuDialogFragment_ViewBinding implements Unbinder {
  private LowBatteryForDfuDialogFragment target;

  private View okButtonView;

  @UiThread
  public LowBatteryForDfuDialogFragment_ViewBinding(final LowBatteryForDfuDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks button_ok. The description names the bound method in that error.
    View view = Utils.findRequiredView(source, R.id.button_ok, "method 'dismissFragment'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the fragment, so clearing it drops the button's reference to it.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
