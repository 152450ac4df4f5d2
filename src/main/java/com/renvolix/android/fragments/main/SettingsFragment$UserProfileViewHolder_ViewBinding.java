/*
 * Fills a SettingsFragment.UserProfileViewHolder with the profile image and the name, resting
 * heart rate and maximum heart rate text views, all found by id in `source`. Any missing id makes
 * the constructor throw. `unbind` releases every field, and may be called only once.
 */
package com.renvolix.android.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SettingsFragment$UserProfileViewHolder_ViewBinding implements Unbinder {
  private SettingsFragment.UserProfileViewHolder target;

  @UiThread
  public SettingsFragment$UserProfileViewHolder_ViewBinding(
      SettingsFragment.UserProfileViewHolder target, View source) {
    this.target = target;

    // Only `profileView` is an ImageView. The other three fields are TextViews, which
    // SettingsFragment.setupProfileViews writes into.
    target.profileView = Utils.findRequiredViewAsType(source, R.id.imageview_user_profile, "field 'profileView'", ImageView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.textview_user_name, "field 'usernameTextView'", TextView.class);
    target.restingHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.textview_resting_heart_rate, "field 'restingHeartRateTextView'", TextView.class);
    target.maxHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.textview_max_heart_rate, "field 'maxHeartRateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment.UserProfileViewHolder target = this.target;
    // A binding that has already been cleared throws instead of silently nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileView = null;
    target.usernameTextView = null;
    target.restingHeartRateTextView = null;
    target.maxHeartRateTextView = null;
  }
}
