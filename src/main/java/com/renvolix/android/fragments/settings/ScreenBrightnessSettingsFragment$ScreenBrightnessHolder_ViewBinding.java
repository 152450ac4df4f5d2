/*
 * Connects a ScreenBrightnessHolder to the views of one brightness row. The constructor finds the
 * row's name label and checkmark image inside the given view and stores them on the holder, and
 * unbind clears them again.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ScreenBrightnessSettingsFragment$ScreenBrightnessHolder_ViewBinding implements Unbinder {
  private ScreenBrightnessSettingsFragment.ScreenBrightnessHolder target;

  @UiThread
  public ScreenBrightnessSettingsFragment$ScreenBrightnessHolder_ViewBinding(ScreenBrightnessSettingsFragment.ScreenBrightnessHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view found is not of
    // the requested type, so every row layout must contain both ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.textview_row_name, "field 'name'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.imageview_row_action, "field 'checkmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenBrightnessSettingsFragment.ScreenBrightnessHolder target = this.target;
    // unbind works only once: the first call nulls the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.checkmark = null;
  }
}
