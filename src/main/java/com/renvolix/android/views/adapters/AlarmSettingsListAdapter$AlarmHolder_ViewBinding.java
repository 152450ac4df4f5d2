/*
 * Fills an AlarmHolder's row fields from the inflated row layout and clears them again.
 * ButterKnife.bind in AlarmHolder's constructor creates this object. The constructor looks up each
 * field by id, and unbind nulls the fields so the holder stops referring to the views. A second
 * unbind throws.
 */
package com.renvolix.android.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.renvolix.android.R;

public class AlarmSettingsListAdapter$AlarmHolder_ViewBinding implements Unbinder {
  private AlarmSettingsListAdapter.AlarmHolder target;

  @UiThread
  public AlarmSettingsListAdapter$AlarmHolder_ViewBinding(AlarmSettingsListAdapter.AlarmHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view has another type, so layout and holder must stay in step.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'timeTextView'", TextView.class);
    target.repeatTextView = Utils.findRequiredViewAsType(source, R.id.textview_repeat, "field 'repeatTextView'", TextView.class);
    target.daysTextView = Utils.findRequiredViewAsType(source, R.id.textview_days, "field 'daysTextView'", TextView.class);
    target.enableSwitch = Utils.findRequiredViewAsType(source, R.id.switch_alarm, "field 'enableSwitch'", SwitchButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingsListAdapter.AlarmHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
    target.repeatTextView = null;
    target.daysTextView = null;
    target.enableSwitch = null;
    target.deleteButton = null;
  }
}
