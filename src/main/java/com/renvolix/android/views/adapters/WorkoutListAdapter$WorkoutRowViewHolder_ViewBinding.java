/*
 * Looks up four views by id in a row's source view and stores them in the workout row holder's
 * fields, then nulls them again on unbind. The binding holds its target only until unbind, so the
 * views are bound once and released once.
 */
package com.renvolix.android.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class WorkoutListAdapter$WorkoutRowViewHolder_ViewBinding implements Unbinder {
  private WorkoutListAdapter.WorkoutRowViewHolder target;

  @UiThread
  public WorkoutListAdapter$WorkoutRowViewHolder_ViewBinding(WorkoutListAdapter.WorkoutRowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so a row layout lacking one of these ids, or holding a view
    // of another type there, fails at binding time.
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_start_time, "field 'startTimeTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.textview_duration, "field 'durationTextView'", TextView.class);
    target.paiPointsTextView = Utils.findRequiredViewAsType(source, R.id.textview_pai_points, "field 'paiPointsTextView'", TextView.class);
    target.workoutActionViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_workout_action, "field 'workoutActionViewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutListAdapter.WorkoutRowViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTextView = null;
    target.durationTextView = null;
    target.paiPointsTextView = null;
    target.workoutActionViewFlipper = null;
  }
}
