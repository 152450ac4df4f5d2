/*
 * Attaches a debounced click listener to button_got_it that calls onGotItClicked and keeps the
 * view so unbind can remove it. No fragment fields are set. unbind may run once, and a second call
 * throws.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class MaxHeartRateDialogFragment_ViewBinding implements Unbinder {
  private MaxHeartRateDialogFragment target;

  private View gotItButtonView;

  @UiThread
  public MaxHeartRateDialogFragment_ViewBinding(final MaxHeartRateDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks button_got_it. The description names the bound method in that
    // error.
    View view = Utils.findRequiredView(source, R.id.button_got_it, "method 'onGotItClicked'");
    gotItButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the fragment, so clearing it drops the button's reference to it.
    gotItButtonView.setOnClickListener(null);
    gotItButtonView = null;
  }
}
