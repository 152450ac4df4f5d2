/*
 * Looks up the alarm list view and both add-new-alarm views in the inflated layout, stores the
 * list in the fragment and routes clicks on either add view to onAddNewAlarmClicked. unbind undoes
 * all of this and may run only once per binding.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class AlarmSettingsFragment_ViewBinding implements Unbinder {
  private AlarmSettingsFragment target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View view2131820790;
  private View view2131820792;

  @UiThread
  public AlarmSettingsFragment_ViewBinding(final AlarmSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all three ids.
    target.mAlarmsListView = Utils.findRequiredViewAsType(source, R.id.listview_alarms, "field 'mAlarmsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.view_add_new_alarm, "method 'onAddNewAlarmClicked'");
    view2131820790 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewAlarmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_plus, "method 'onAddNewAlarmClicked'");
    view2131820792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewAlarmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingsFragment target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmsListView = null;

    view2131820790.setOnClickListener(null);
    view2131820790 = null;
    view2131820792.setOnClickListener(null);
    view2131820792 = null;
  }
}
