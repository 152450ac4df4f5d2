/*
 * Binds DeviceSettingsActivity's toolbar title and save views and routes the toolbar save and back
 * taps to its handlers. The save view is stored both as the activity field and as a local field so
 * unbind can detach its listener. Views are looked up under the given source, defaulting to the
 * window's decor view. Unbinding nulls the activity fields and listeners and throws if done twice.
 */
package com.renvolix.android.activities.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  private DeviceSettingsActivity target;

  private View view2131821046;

  private View view2131820709;

  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingsActivity_ViewBinding(final DeviceSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the title view is absent or is not a TextView.
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_toolbar_save, "field 'mToolbarSaveTextView' and method 'onToolbarSaveClicked'");
    target.mToolbarSaveTextView = Utils.castView(view, R.id.button_toolbar_save, "field 'mToolbarSaveTextView'", TextView.class);
    view2131821046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarSaveClicked();
      }
    });
    // The back button gets no activity field and is only kept here so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
  }

  /**
   * Clears target first, so a repeated unbind hits the IllegalStateException check.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mToolbarSaveTextView = null;

    view2131821046.setOnClickListener(null);
    view2131821046 = null;
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
