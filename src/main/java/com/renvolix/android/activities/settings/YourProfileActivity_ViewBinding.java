/*
 * Binds the profile settings screen's views, click handlers and strings to a YourProfileActivity,
 * and releases them on unbind. The constructor looks up each required view by id under the source
 * view and casts it into the activity's fields. It attaches debounced listeners for save, group
 * and back, then reads four strings from resources. Three views are also held here so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class YourProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. Unbind sets this to null, which is how a second unbind is detected.
   */
  private YourProfileActivity target;

  /**
   * Kept so unbind can still reach this view to clear its listener after the activity's field is
   * nulled.
   */
  private View toolbarSaveButtonView;

  private View groupView;

  private View toolbarBackButtonView;

  @UiThread
  public YourProfileActivity_ViewBinding(YourProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourProfileActivity_ViewBinding(final YourProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that depend on this id, and it appears in the
    // error if the view is missing.
    view = Utils.findRequiredView(source, R.id.button_toolbar_save, "field 'mToolbarSaveButton' and method 'onToolbarSaveClicked'");
    target.mToolbarSaveButton = Utils.castView(view, R.id.button_toolbar_save, "field 'mToolbarSaveButton'", TextView.class);
    toolbarSaveButtonView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a quick
    // double tap on save calls onToolbarSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarSaveClicked();
      }
    });
    target.mSyncChangesTextView = Utils.findRequiredViewAsType(source, R.id.textview_sync_changes_caution, "field 'mSyncChangesTextView'", TextView.class);
    target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.view_first_name, "field 'mFirstNameView'", LinearLayout.class);
    target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.view_last_name, "field 'mLastNameView'", LinearLayout.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.view_email, "field 'mEmailView'", LinearLayout.class);
    target.mRestingHrView = Utils.findRequiredViewAsType(source, R.id.view_resting_heart_rate, "field 'mRestingHrView'", LinearLayout.class);
    target.mMaxHrView = Utils.findRequiredViewAsType(source, R.id.view_max_heart_rate, "field 'mMaxHrView'", LinearLayout.class);
    target.mUnitsView = Utils.findRequiredViewAsType(source, R.id.view_preferred_units, "field 'mUnitsView'", LinearLayout.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.view_height, "field 'mHeightView'", LinearLayout.class);
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.view_weight, "field 'mWeightView'", LinearLayout.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.view_birthday, "field 'mBirthdayView'", LinearLayout.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.view_gender, "field 'mGenderView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_group, "field 'mGroupView' and method 'goToGroup'");
    target.mGroupView = Utils.castView(view, R.id.view_group, "field 'mGroupView'", LinearLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGroup();
      }
    });
    // The back button has no activity field, so toolbarBackButtonView is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackClicked'");
    toolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackClicked();
      }
    });
    // The strings come from the source view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mBirthdayFormat = res.getString(R.string.birthday_format);
    target.mKeySavedToCb = res.getString(R.string.key_saved_profile_to_couchbase);
    target.mKeySavedToSlice = res.getString(R.string.key_saved_profile_to_slice);
    target.mSaving = res.getString(R.string.profile_saving);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourProfileActivity target = this.target;
    // A second unbind throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSaveButton = null;
    target.mSyncChangesTextView = null;
    target.mFirstNameView = null;
    target.mLastNameView = null;
    target.mEmailView = null;
    target.mRestingHrView = null;
    target.mMaxHrView = null;
    target.mUnitsView = null;
    target.mHeightView = null;
    target.mWeightView = null;
    target.mBirthdayView = null;
    target.mGenderView = null;
    target.mGroupView = null;

    // Detaching the listeners stops these views from calling into the activity after unbind.
    toolbarSaveButtonView.setOnClickListener(null);
    toolbarSaveButtonView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
  }
}
