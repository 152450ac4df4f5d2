/*
 * Connects UserGuideActivity to its layout. The constructor looks up the toolbar title, the save
 * button and the device list by id, failing if any is missing or of the wrong type. It routes
 * back-button clicks to onToolbarBackPressed and loads the title string from resources. unbind
 * clears the view fields and the click listener, and a second unbind throws.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131820709;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent or its view is not of the
    // requested class.
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.button_toolbar_save, "field 'mSaveTextView'", TextView.class);
    target.mDevicesFoundListView = Utils.findRequiredViewAsType(source, R.id.listview_devices_found, "field 'mDevicesFoundListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    // Repeated rapid taps are filtered by the debouncing listener before one reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });

    Context context = source.getContext();
    // Resolved through the view's context. unbind leaves this string assigned.
    target.mTitleString = context.getResources().getString(R.string.help_select_device);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a later unbind throw.
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mSaveTextView = null;
    target.mDevicesFoundListView = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
