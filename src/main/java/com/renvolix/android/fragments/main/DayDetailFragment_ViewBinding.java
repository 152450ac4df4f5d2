/*
 * Binds a DayDetailFragment to its layout. The constructor finds six views by id, checks their
 * types, stores them in the fragment and sets debounced click listeners on two buttons that call
 * fragment methods. It must run on the UI thread before those fields are used. unbind, called
 * once, reverses this by clearing the fields and both listeners.
 */
package com.renvolix.android.fragments.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.widgets.DateNavigator;

public final class DayDetailFragment_ViewBinding implements Unbinder {
  private DayDetailFragment target;

  private View view2131821056;

  private View view2131821051;

  @UiThread
  public DayDetailFragment_ViewBinding(final DayDetailFragment target, View source) {
    this.target = target;

    View view;
    target.dateNavigator = Utils.findRequiredViewAsType(source, R.id.datenavigator_day_detail, "field 'dateNavigator'", DateNavigator.class);
    target.graphContainer = Utils.findRequiredViewAsType(source, R.id.layout_daily_graph_container, "field 'graphContainer'", FrameLayout.class);
    target.sleepGraphContainer = Utils.findRequiredViewAsType(source, R.id.layout_sleep_graph_container, "field 'sleepGraphContainer'", FrameLayout.class);
    // A missing or wrongly typed view makes the lookup throw IllegalStateException quoting the
    // field name.
    target.needSliceTextView = Utils.findRequiredViewAsType(source, R.id.textview_sleep_need_slice, "field 'needSliceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imagebutton_full_screen_hr_graph, "field 'fullScreenHrGraphImageButton' and method 'onFullScreenHrGraphClick'");
    target.fullScreenHrGraphImageButton = Utils.castView(view, R.id.imagebutton_full_screen_hr_graph, "field 'fullScreenHrGraphImageButton'", ImageButton.class);
    // Kept so unbind can detach the listener after the fragment's field is cleared.
    view2131821056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenHrGraphClick();
      }
    });
    target.activitiesListView = Utils.findRequiredViewAsType(source, R.id.listview_activities, "field 'activitiesListView'", ListView.class);
    // The add button is looked up only to attach its click handler and no fragment field holds it,
    // so view2131821051 is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.button_add_manual_workout, "method 'onAddManualWorkoutClick'");
    view2131821051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddManualWorkoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    DayDetailFragment target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateNavigator = null;
    target.graphContainer = null;
    target.sleepGraphContainer = null;
    target.needSliceTextView = null;
    target.fullScreenHrGraphImageButton = null;
    target.activitiesListView = null;

    // Detaching the listeners drops the reference each one captured to the fragment.
    view2131821056.setOnClickListener(null);
    view2131821056 = null;
    view2131821051.setOnClickListener(null);
    view2131821051 = null;
  }
}
