/*
 * Wires a SettingsFragment to its inflated layout. The constructor finds each required view by id
 * and assigns it to the fragment's field. For six clickable rows it installs a debouncing click
 * listener that forwards to the matching fragment method: profile, device, add device, forget
 * device, help and logout. It also loads two drawables and three format strings from the source
 * view's context. unbind nulls the view fields, removes the six listeners, and may run only once.
 */
package com.renvolix.android.fragments.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * view2131820927 and the five fields below keep the six clickable views so unbind can still
   * remove their listeners after it has nulled the fragment's own fields.
   */
  private View view2131820927;

  private View view2131820930;

  private View view2131820931;

  private View view2131820933;

  private View view2131820932;

  private View view2131820934;

  /**
   * Must run on the main thread, as it looks up views and sets listeners on them.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the layout has no view with this
    // id, so a layout lacking any bound row cannot be bound.
    view = Utils.findRequiredView(source, R.id.view_user_profile, "field 'mUserProfileView' and method 'goToProfile'");
    target.mUserProfileView = view;
    view2131820927 = view;
    // DebouncingOnClickListener ignores a repeat click until the current one has been handled, so
    // a quick double tap reaches goToProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    // mDeviceInfoLayout has no click handler, so it gets no stored reference here and unbind only
    // nulls the fragment field.
    target.mDeviceInfoLayout = Utils.findRequiredView(source, R.id.layout_device_profile, "field 'mDeviceInfoLayout'");
    view = Utils.findRequiredView(source, R.id.view_device_info, "field 'mDeviceInfoView' and method 'goToDevice'");
    target.mDeviceInfoView = view;
    view2131820930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add_device, "field 'mAddDeviceView' and method 'goToAddDevice'");
    target.mAddDeviceView = view;
    view2131820931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forget_device, "field 'mForgetDeviceView' and method 'goToForgetDevice'");
    target.mForgetDeviceView = view;
    view2131820933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToForgetDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help, "field 'mHelpView' and method 'goToHelp'");
    target.mHelpView = view;
    view2131820932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'mLogoutView' and method 'logout'");
    target.mLogoutView = view;
    view2131820934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The lookup also casts to ImageView, so a view of another type under this id fails the bind.
    target.mDeviceInfoHighlight = Utils.findRequiredViewAsType(source, R.id.imageview_device_info_highlight, "field 'mDeviceInfoHighlight'", ImageView.class);
    // Drawables and strings come from the source view's context, so they follow that context's
    // configuration, for example its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The two line drawables and the three format strings are set once here; unbind leaves them in
    // place.
    target.mDisconnectedLine = ContextCompat.getDrawable(context, R.drawable.line_off);
    target.mConnectedLine = ContextCompat.getDrawable(context, R.drawable.line_o_n);
    target.mLastSyncedFormat = res.getString(R.string.settings_last_synced_format);
    target.mRestingHeartRateFormat = res.getString(R.string.settings_user_profile_resting_hr);
    target.mMaxHeartRateFormat = res.getString(R.string.settings_user_profile_max_hr);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Clearing target first makes a repeat call throw instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserProfileView = null;
    target.mDeviceInfoLayout = null;
    target.mDeviceInfoView = null;
    target.mAddDeviceView = null;
    target.mForgetDeviceView = null;
    target.mHelpView = null;
    target.mLogoutView = null;
    target.mDeviceInfoHighlight = null;

    // Listeners are removed through the stored views because the fragment's fields were nulled
    // above; dropping each listener also releases the anonymous class's reference to target.
    view2131820927.setOnClickListener(null);
    view2131820927 = null;
    view2131820930.setOnClickListener(null);
    view2131820930 = null;
    view2131820931.setOnClickListener(null);
    view2131820931 = null;
    view2131820933.setOnClickListener(null);
    view2131820933 = null;
    view2131820932.setOnClickListener(null);
    view2131820932 = null;
    view2131820934.setOnClickListener(null);
    view2131820934 = null;
  }
}
