/*
 * Wires UserWeightDialogFragment to its inflated layout. The constructor looks up the flipper and
 * both pickers and hooks the Select and Cancel buttons to the fragment's handlers; unbind reverses
 * all of it. The flipper and buttons are required, so a missing one fails during binding, while
 * either picker may be absent and left null.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class UserWeightDialogFragment_ViewBinding implements Unbinder {
  private UserWeightDialogFragment target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View buttonSelectView;

  private View buttonCancelView;

  @UiThread
  public UserWeightDialogFragment_ViewBinding(final UserWeightDialogFragment target,
      View source) {
    this.target = target;

    target.mPickersViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_weight_pickers, "field 'mPickersViewFlipper'", ViewFlipper.class);
    target.mKgNumberPicker = Utils.findOptionalViewAsType(source, R.id.numberpicker_weight_kg, "field 'mKgNumberPicker'", NumberPicker.class);
    target.mLbNumberPicker = Utils.findOptionalViewAsType(source, R.id.numberpicker_weight_lb, "field 'mLbNumberPicker'", NumberPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_select, "method 'onSelectClicked'");
    buttonSelectView = view;
    // A debounced listener ignores a second tap that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap does not call onSelectClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWeightDialogFragment target = this.target;
    // A second unbind throws; clearing target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickersViewFlipper = null;
    target.mKgNumberPicker = null;
    target.mLbNumberPicker = null;

    buttonSelectView.setOnClickListener(null);
    buttonSelectView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
