/*
 * Finds the three number pickers of the birthday dialog in the inflated layout, stores them in the
 * fragment and routes clicks on the select and cancel buttons to onSelectPressed and
 * onCancelPressed. unbind reverses all of this: it nulls the picker fields, detaches both click
 * listeners and drops the fragment reference. It may run only once per binding.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class BirthdayPickerFragment_ViewBinding implements Unbinder {
  private BirthdayPickerFragment target;

  /**
   * Button views are kept so unbind can remove their listeners.
   */
  private View view2131820815;
  private View view2131820806;

  @UiThread
  public BirthdayPickerFragment_ViewBinding(final BirthdayPickerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a NumberPicker, makes the lookup throw with the field
    // named in the message.
    target.mMonthNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberpicker_month_birthday_dialog, "field 'mMonthNumberPicker'", NumberPicker.class);
    target.mDayNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberpicker_day_birthday_dialog, "field 'mDayNumberPicker'", NumberPicker.class);
    target.mYearNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberpicker_year_birthday_dialog, "field 'mYearNumberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.button_select, "method 'onSelectPressed'");
    view2131820815 = view;
    // Debounced, so a quick double tap on Select reports the date once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelPressed'");
    view2131820806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayPickerFragment target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthNumberPicker = null;
    target.mDayNumberPicker = null;
    target.mYearNumberPicker = null;

    view2131820815.setOnClickListener(null);
    view2131820815 = null;
    view2131820806.setOnClickListener(null);
    view2131820806 = null;
  }
}
