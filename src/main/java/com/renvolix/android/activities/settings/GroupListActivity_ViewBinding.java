/*
 * Connects GroupListActivity's list view and two toolbar buttons to its layout and undoes that in
 * unbind. The constructor looks each view up in the source view and stores the list view in the
 * activity field. Clicks on the back and add buttons go to onToolbarBackPressed and addGroup.
 * Button views are kept so unbind can remove their listeners.
 */
package com.renvolix.android.activities.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  private View view2131820709;

  private View view2131821047;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Without an explicit source, views are searched from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    // The required lookup throws with the named field or method if the id is not in the layout.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_group_activity, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    // DebouncingOnClickListener ignores a second click that follows the first too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_toolbar_add, "method 'addGroup'");
    view2131821047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;
    view2131821047.setOnClickListener(null);
    view2131821047 = null;
  }
}
