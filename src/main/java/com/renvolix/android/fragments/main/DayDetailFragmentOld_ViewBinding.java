/*
 * Finds each view a DayDetailFragmentOld needs inside the given root view, checks its widget type
 * and stores it in the fragment's fields, then wires two buttons to fragment methods and copies
 * ten formatting strings from resources. The constructor does all the binding at once on the UI
 * thread. unbind is its counterpart and must be called once when the views go away; it clears the
 * view fields and both click listeners. The two View fields keep the clickable views so unbind can
 * still reach them after the fragment's own fields are nulled.
 */
package com.renvolix.android.fragments.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.DoubleTextView;
import com.renvolix.android.views.widgets.DateNavigator;

public class DayDetailFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; once it is null the binding counts as released,
   * so a second unbind throws.
   */
  private DayDetailFragmentOld target;

  /**
   * Holds the add-manual-workout button so unbind can remove its click listener.
   */
  private View view2131821051;

  /**
   * Holds the full-screen graph button for the same reason.
   */
  private View view2131821056;

  @UiThread
  public DayDetailFragmentOld_ViewBinding(final DayDetailFragmentOld target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // the layout or the view has another type, so a layout change fails here rather than as a null
    // later in the fragment.
    target.mDateNavigator = Utils.findRequiredViewAsType(source, R.id.datenavigator_day_detail, "field 'mDateNavigator'", DateNavigator.class);
    target.mDayDetailGraphContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_daily_graph_container, "field 'mDayDetailGraphContainerLayout'", FrameLayout.class);
    target.mWorkoutListView = Utils.findRequiredViewAsType(source, R.id.listview_activities, "field 'mWorkoutListView'", ListView.class);
    target.mLowProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_low, "field 'mLowProgressBar'", ProgressBar.class);
    target.mModProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_mod, "field 'mModProgressBar'", ProgressBar.class);
    target.mHighProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_high, "field 'mHighProgressBar'", ProgressBar.class);
    target.mLowPaiPointsTextView = Utils.findRequiredViewAsType(source, R.id.textview_pai_points_low, "field 'mLowPaiPointsTextView'", TextView.class);
    target.mModPaiPointsTextView = Utils.findRequiredViewAsType(source, R.id.textview_pai_points_mod, "field 'mModPaiPointsTextView'", TextView.class);
    target.mHighPaiPointsTextView = Utils.findRequiredViewAsType(source, R.id.textview_pai_points_high, "field 'mHighPaiPointsTextView'", TextView.class);
    target.mLowDurationTextView = Utils.findRequiredViewAsType(source, R.id.textview_duration_low, "field 'mLowDurationTextView'", TextView.class);
    target.mModDurationTextView = Utils.findRequiredViewAsType(source, R.id.textview_duration_mod, "field 'mModDurationTextView'", TextView.class);
    target.mHighDurationTextView = Utils.findRequiredViewAsType(source, R.id.textview_duration_high, "field 'mHighDurationTextView'", TextView.class);
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.layout_badge, "field 'mBadgeView'", LinearLayout.class);
    target.mBadgeAsteriskTextView = Utils.findRequiredViewAsType(source, R.id.textview_badge_asterisk, "field 'mBadgeAsteriskTextView'", TextView.class);
    target.mBadgePaiPointsTextView = Utils.findRequiredViewAsType(source, R.id.textview_badge_pai_points, "field 'mBadgePaiPointsTextView'", TextView.class);
    target.mManuallyAddedDisclaimerTextView = Utils.findRequiredViewAsType(source, R.id.textview_manually_added_disclaimer, "field 'mManuallyAddedDisclaimerTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.textview_distance, "field 'mDistanceTextView'", TextView.class);
    target.mCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.textview_calories, "field 'mCaloriesTextView'", TextView.class);
    target.mStepsTextView = Utils.findRequiredViewAsType(source, R.id.textview_steps, "field 'mStepsTextView'", TextView.class);
    // These two are stored as plain View, so any widget type under these ids is accepted.
    target.mNoWorkoutsRecordedView = Utils.findRequiredView(source, R.id.layout_activity_not_recorded, "field 'mNoWorkoutsRecordedView'");
    target.mWorkoutRecordedView = Utils.findRequiredView(source, R.id.layout_activity_recorded, "field 'mWorkoutRecordedView'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.button_add_manual_workout, "field 'mAddManualWorkoutButton' and method 'showAddActivityDialog'");
    // castView checks the type apart from the lookup, so the same view is still used as a plain
    // View for the listener below.
    target.mAddManualWorkoutButton = Utils.castView(view, R.id.button_add_manual_workout, "field 'mAddManualWorkoutButton'", ImageButton.class);
    // Saved before the listener is set, so unbind can detach it even after the fragment's field is
    // nulled.
    view2131821051 = view;
    // The listener captures target directly, so the button keeps the fragment reachable until
    // unbind clears it. Debouncing drops a repeat click that arrives before the previous one is
    // re-enabled, so a quick double tap calls showAddActivityDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddActivityDialog();
      }
    });
    target.mPointsEarnedDateView = Utils.findRequiredViewAsType(source, R.id.textview_earned_points_date, "field 'mPointsEarnedDateView'", TextView.class);
    target.mPointsEarnedTotalView = Utils.findRequiredViewAsType(source, R.id.textview_earned_pai_points, "field 'mPointsEarnedTotalView'", TextView.class);
    // This follows the same pattern as the add button: a typed field, a saved view and a debounced
    // listener that calls showFullScreenHrGraph.
    view = Utils.findRequiredView(source, R.id.imagebutton_full_screen_hr_graph, "field 'mFullScreenHrGraphImageButton' and method 'showFullScreenHrGraph'");
    target.mFullScreenHrGraphImageButton = Utils.castView(view, R.id.imagebutton_full_screen_hr_graph, "field 'mFullScreenHrGraphImageButton'", ImageButton.class);
    view2131821056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullScreenHrGraph();
      }
    });
    target.mSleepGraphContainer = Utils.findRequiredViewAsType(source, R.id.layout_sleep_graph_container, "field 'mSleepGraphContainer'", FrameLayout.class);
    // Sleep durations are split into an hour view and a minute view for each of deep, light, awake
    // and total.
    target.mDeepSleepDurationHours = Utils.findRequiredViewAsType(source, R.id.text_deep_sleep_duration_hours, "field 'mDeepSleepDurationHours'", DoubleTextView.class);
    target.mLightSleepDurationHours = Utils.findRequiredViewAsType(source, R.id.text_light_sleep_duration_hours, "field 'mLightSleepDurationHours'", DoubleTextView.class);
    target.mAwakeDurationHours = Utils.findRequiredViewAsType(source, R.id.text_awake_duration_hours, "field 'mAwakeDurationHours'", DoubleTextView.class);
    target.mDeepSleepDurationMinutes = Utils.findRequiredViewAsType(source, R.id.text_deep_sleep_duration_minutes, "field 'mDeepSleepDurationMinutes'", DoubleTextView.class);
    target.mLightSleepDurationMinutes = Utils.findRequiredViewAsType(source, R.id.text_light_sleep_duration_minutes, "field 'mLightSleepDurationMinutes'", DoubleTextView.class);
    target.mAwakeDurationMinutes = Utils.findRequiredViewAsType(source, R.id.text_awake_duration_minutes, "field 'mAwakeDurationMinutes'", DoubleTextView.class);
    target.mTotalSleepDurationHours = Utils.findRequiredViewAsType(source, R.id.text_total_sleep_duration_hours, "field 'mTotalSleepDurationHours'", DoubleTextView.class);
    target.mTotalSleepDurationMinutes = Utils.findRequiredViewAsType(source, R.id.text_total_sleep_duration_minutes, "field 'mTotalSleepDurationMinutes'", DoubleTextView.class);
    target.mSleepTextView = Utils.findRequiredViewAsType(source, R.id.textview_sleep, "field 'mSleepTextView'", TextView.class);
    // The strings come from the source view's context, so they follow that context's
    // configuration, such as locale, at bind time. They are copied once and do not change if that
    // configuration changes later.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Unlike the views, these string fields are left untouched by unbind.
    target.mSliceNeedString = res.getString(R.string.day_detail_sleep_need_slice);
    target.mSliceHomepageUrl = res.getString(R.string.day_detail_sleep_slice_homepage);
    target.mNeedSliceClickableString = res.getString(R.string.device_slice);
    target.mKiloFormat = res.getString(R.string.daily_detail_kilo_format);
    target.mKiloCaloriesFormat = res.getString(R.string.daily_detail_kilo_calories_format);
    target.mKiloStepsFormat = res.getString(R.string.daily_detail_kilo_steps_format);
    target.mMetersFormat = res.getString(R.string.daily_detail_meters_format);
    target.mPaiPointsFormat = res.getString(R.string.day_detail_pai_format);
    target.mHourSymbol = res.getString(R.string.day_detail_hour_symbol);
    target.mMinuteSymbol = res.getString(R.string.day_detail_minute_symbol);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayDetailFragmentOld target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later line throws, the binding counts as released
    // and cannot be unbound again.
    this.target = null;

    // Nulling the view fields stops the fragment from holding on to the view tree.
    target.mDateNavigator = null;
    target.mDayDetailGraphContainerLayout = null;
    target.mWorkoutListView = null;
    target.mLowProgressBar = null;
    target.mModProgressBar = null;
    target.mHighProgressBar = null;
    target.mLowPaiPointsTextView = null;
    target.mModPaiPointsTextView = null;
    target.mHighPaiPointsTextView = null;
    target.mLowDurationTextView = null;
    target.mModDurationTextView = null;
    target.mHighDurationTextView = null;
    target.mBadgeView = null;
    target.mBadgeAsteriskTextView = null;
    target.mBadgePaiPointsTextView = null;
    target.mManuallyAddedDisclaimerTextView = null;
    target.mDistanceTextView = null;
    target.mCaloriesTextView = null;
    target.mStepsTextView = null;
    target.mNoWorkoutsRecordedView = null;
    target.mWorkoutRecordedView = null;
    target.mAddManualWorkoutButton = null;
    target.mPointsEarnedDateView = null;
    target.mPointsEarnedTotalView = null;
    target.mFullScreenHrGraphImageButton = null;
    target.mSleepGraphContainer = null;
    target.mDeepSleepDurationHours = null;
    target.mLightSleepDurationHours = null;
    target.mAwakeDurationHours = null;
    target.mDeepSleepDurationMinutes = null;
    target.mLightSleepDurationMinutes = null;
    target.mAwakeDurationMinutes = null;
    target.mTotalSleepDurationHours = null;
    target.mTotalSleepDurationMinutes = null;
    target.mSleepTextView = null;

    // Removing each listener drops the reference it holds to the fragment, and the saved views are
    // then released too.
    view2131821051.setOnClickListener(null);
    view2131821051 = null;
    view2131821056.setOnClickListener(null);
    view2131821056 = null;
  }
}
