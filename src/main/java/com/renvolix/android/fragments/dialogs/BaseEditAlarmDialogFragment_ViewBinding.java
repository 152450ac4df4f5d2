/*
 * Connects BaseEditAlarmDialogFragment to its inflated view tree. The constructor finds each
 * required view under source, stores it in the fragment's fields, and attaches click listeners
 * that forward to the fragment's handlers. The clicked views are also kept here so that unbind can
 * detach their listeners later. Three separate views lead to onRepeatClicked, and each day label
 * leads to its own handler. unbind may run only once: it clears the target, nulls the fragment's
 * view fields, then removes every listener.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class BaseEditAlarmDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as cleared.
   */
  private BaseEditAlarmDialogFragment target;

  /**
   * These view references exist only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View repeatCheckboxView;

  private View mondayView;

  private View tuesdayView;

  private View wednesdayView;

  private View thursdayView;

  private View fridayView;

  private View saturdayView;

  private View sundayView;

  private View layoutRepeatView;

  private View textviewRepeatView;

  @UiThread
  public BaseEditAlarmDialogFragment_ViewBinding(final BaseEditAlarmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The time picker is only looked up and cast, with no listener. A required lookup throws when
    // the id is absent under source, and the quoted text names the field in that error.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'mTimePicker'", TimePicker.class);
    // The description names both the field and the method, because this one view fills
    // mRepeatButton and also triggers onRepeatClicked.
    view = Utils.findRequiredView(source, R.id.button_repeat_checkbox, "field 'mRepeatButton' and method 'onRepeatClicked'");
    target.mRepeatButton = Utils.castView(view, R.id.button_repeat_checkbox, "field 'mRepeatButton'", ImageButton.class);
    repeatCheckboxView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not flip the repeat state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_mon, "field 'mMondayTextView' and method 'onMondayClicked'");
    target.mMondayTextView = Utils.castView(view, R.id.textview_mon, "field 'mMondayTextView'", TextView.class);
    mondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMondayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_tues, "field 'mTuesdayTextView' and method 'onTuesdayClicked'");
    target.mTuesdayTextView = Utils.castView(view, R.id.textview_tues, "field 'mTuesdayTextView'", TextView.class);
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTuesdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_wed, "field 'mWednesdayTextView' and method 'onWednesdayClicked'");
    target.mWednesdayTextView = Utils.castView(view, R.id.textview_wed, "field 'mWednesdayTextView'", TextView.class);
    wednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWednesdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_thurs, "field 'mThursdayTextView' and method 'onThursdayClicked'");
    target.mThursdayTextView = Utils.castView(view, R.id.textview_thurs, "field 'mThursdayTextView'", TextView.class);
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThursdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_friday, "field 'mFridayTextView' and method 'onFridayClicked'");
    target.mFridayTextView = Utils.castView(view, R.id.textview_friday, "field 'mFridayTextView'", TextView.class);
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFridayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_saturday, "field 'mSaturdayTextView' and method 'onSaturdayClicked'");
    target.mSaturdayTextView = Utils.castView(view, R.id.textview_saturday, "field 'mSaturdayTextView'", TextView.class);
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaturdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_sunday, "field 'mSundayTextView' and method 'onSundayClicked'");
    target.mSundayTextView = Utils.castView(view, R.id.textview_sunday, "field 'mSundayTextView'", TextView.class);
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSundayClicked();
      }
    });
    // The repeat row and its label are not fragment fields. They are only found and given
    // listeners, so their descriptions name the method alone.
    view = Utils.findRequiredView(source, R.id.layout_repeat, "method 'onRepeatClicked'");
    layoutRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_repeat, "method 'onRepeatClicked'");
    textviewRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditAlarmDialogFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views after its view is destroyed.
    // Reading them after onDestroyView gives null.
    target.mTimePicker = null;
    target.mRepeatButton = null;
    target.mMondayTextView = null;
    target.mTuesdayTextView = null;
    target.mWednesdayTextView = null;
    target.mThursdayTextView = null;
    target.mFridayTextView = null;
    target.mSaturdayTextView = null;
    target.mSundayTextView = null;

    // Removing each listener stops a released view from calling back into the fragment. Each view
    // is then dropped from this object.
    repeatCheckboxView.setOnClickListener(null);
    repeatCheckboxView = null;
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    wednesdayView.setOnClickListener(null);
    wednesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
    layoutRepeatView.setOnClickListener(null);
    layoutRepeatView = null;
    textviewRepeatView.setOnClickListener(null);
    textviewRepeatView = null;
  }
}
