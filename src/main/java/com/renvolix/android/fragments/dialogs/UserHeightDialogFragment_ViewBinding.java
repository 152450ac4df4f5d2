/*
 * Binds UserHeightDialogFragment's ViewFlipper, its three optional number pickers and its two
 * button handlers to a root view. The ViewFlipper and both buttons are required, while each picker
 * may be absent and is then left null. Clicks reach onSelectClicked and onCancelClicked through
 * debouncing listeners. unbind nulls all bound fields and removes both listeners, and a second
 * call throws.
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

public class UserHeightDialogFragment_ViewBinding implements Unbinder {
  private UserHeightDialogFragment target;

  private View mSelectButtonView;
  private View mCancelButtonView;

  @UiThread
  public UserHeightDialogFragment_ViewBinding(final UserHeightDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mPickersViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_height_pickers, "field 'mPickersViewFlipper'", ViewFlipper.class);
    // The optional lookup returns null for a missing id instead of throwing, matching the
    // @Nullable fields. A view of the wrong type still fails.
    target.mCmNumberPicker = Utils.findOptionalViewAsType(source, R.id.numberpicker_height_cm, "field 'mCmNumberPicker'", NumberPicker.class);
    target.mFeetNumberPicker = Utils.findOptionalViewAsType(source, R.id.numberpicker_height_feet, "field 'mFeetNumberPicker'", NumberPicker.class);
    target.mInchesNumberPicker = Utils.findOptionalViewAsType(source, R.id.numberpicker_height_inches, "field 'mInchesNumberPicker'", NumberPicker.class);
    // The buttons are required but are bound only to methods, so only their views are kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.button_select, "method 'onSelectClicked'");
    mSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    mCancelButtonView = view;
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
    UserHeightDialogFragment target = this.target;
    // The target is copied to a local variable and the field nulled first, which makes a repeated
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The picker fields are cleared even if they were never found, leaving the fragment holding no
    // views after unbind.
    target.mPickersViewFlipper = null;
    target.mCmNumberPicker = null;
    target.mFeetNumberPicker = null;
    target.mInchesNumberPicker = null;

    mSelectButtonView.setOnClickListener(null);
    mSelectButtonView = null;
    mCancelButtonView.setOnClickListener(null);
    mCancelButtonView = null;
  }
}
