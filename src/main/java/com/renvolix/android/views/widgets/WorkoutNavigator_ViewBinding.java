/*
 * Does all the parent view and click wiring first, then reads the workout display format string
 * from resources into the navigator.
 */
package com.renvolix.android.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.renvolix.android.R;

public class WorkoutNavigator_ViewBinding extends ListNavigator_ViewBinding {
  @UiThread
  public WorkoutNavigator_ViewBinding(WorkoutNavigator target) {
    this(target, target);
  }

  @UiThread
  public WorkoutNavigator_ViewBinding(WorkoutNavigator target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once, at bind time, from the source view's context.
    target.displayString = res.getString(R.string.workout_navigator_display);
  }
}
