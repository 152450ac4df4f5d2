/*
 * Binding that wires the add-workout dialog. It fills the duration text, seek bar and three
 * intensity layouts, routes five button clicks to the dialog's handlers, and loads the drawables
 * and the hour and minute symbols from the source view's context. ButterKnife.bind in
 * onCreateDialog constructs it, so every field is set before initUI uses them. unbind clears the
 * view fields and detaches all five click listeners but leaves the resource fields set.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class AddWorkoutDialogFragment_ViewBinding implements Unbinder {
  private AddWorkoutDialogFragment target;

  /**
   * Each stashed view is a clickable button, kept only so that unbind can remove its listener.
   */
  private View view2131820789;

  private View view2131820782;

  private View view2131820784;

  private View view2131820786;

  private View view2131820788;

  @UiThread
  public AddWorkoutDialogFragment_ViewBinding(final AddWorkoutDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type, so a layout missing
    // any of these views fails at bind time rather than on first use.
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.textview_duration, "field 'mDurationTextView'", TextView.class);
    target.mDurationSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_duration, "field 'mDurationSeekBar'", SeekBar.class);
    target.mLowIntensityLayout = Utils.findRequiredViewAsType(source, R.id.layout_intensity_low, "field 'mLowIntensityLayout'", LinearLayout.class);
    target.mModIntensityLayout = Utils.findRequiredViewAsType(source, R.id.layout_intensity_mod, "field 'mModIntensityLayout'", LinearLayout.class);
    target.mHighIntensityLayout = Utils.findRequiredViewAsType(source, R.id.layout_intensity_high, "field 'mHighIntensityLayout'", LinearLayout.class);
    // The close, intensity and add buttons are separate from the intensity layouts: clicks land on
    // the buttons, while the layouts only change background.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClicked'");
    view2131820789 = view;
    // The debouncing listener filters rapid repeat clicks, so one double tap on add does not send
    // two workouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_intensity_low, "method 'onLowIntensityClicked'");
    view2131820782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowIntensityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_intensity_mod, "method 'onModerateIntensityClicked'");
    view2131820784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModerateIntensityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_intensity_high, "method 'onHighIntensityClicked'");
    view2131820786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighIntensityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_workout, "method 'onAddWorkoutClicked'");
    view2131820788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWorkoutClicked();
      }
    });
    // Resources come from the source view's context, which is the dialog window here, so drawables
    // resolve against that context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDisabledIntensityDrawable = ContextCompat.getDrawable(context, R.drawable.activity_button_disabled);
    target.mEnabledHighIntensityDrawable = ContextCompat.getDrawable(context, R.drawable.high_active);
    target.mEnabledModIntensityDrawable = ContextCompat.getDrawable(context, R.drawable.mod_active);
    target.mEnabledLowIntensityDrawable = ContextCompat.getDrawable(context, R.drawable.low_active);
    // The symbols are loaded eagerly, so the duration text can be formatted as soon as binding
    // returns.
    target.mHourSymbol = res.getString(R.string.day_detail_hour_symbol);
    target.mMinuteSymbol = res.getString(R.string.day_detail_minute_symbol);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWorkoutDialogFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the drawables and strings stay on the fragment.
    target.mDurationTextView = null;
    target.mDurationSeekBar = null;
    target.mLowIntensityLayout = null;
    target.mModIntensityLayout = null;
    target.mHighIntensityLayout = null;

    // Listeners are removed in the same order they were set, and each stashed view is then
    // dropped.
    view2131820789.setOnClickListener(null);
    view2131820789 = null;
    view2131820782.setOnClickListener(null);
    view2131820782 = null;
    view2131820784.setOnClickListener(null);
    view2131820784 = null;
    view2131820786.setOnClickListener(null);
    view2131820786 = null;
    view2131820788.setOnClickListener(null);
    view2131820788 = null;
  }
}
