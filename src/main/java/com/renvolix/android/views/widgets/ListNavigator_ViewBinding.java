/*
 * Connects a list navigator to its inflated views. It finds the text view and both arrow icons,
 * stores them in the navigator's fields, and routes arrow clicks to the navigator's previous and
 * next handlers. Unbinding clears the fields and click listeners, and it works only once.
 */
package com.renvolix.android.views.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ListNavigator_ViewBinding implements Unbinder {
  private ListNavigator target;

  private View previousIconView;
  private View nextIconView;

  @UiThread
  public ListNavigator_ViewBinding(ListNavigator target) {
    // The navigator inflates its layout into itself, so the navigator is also where the child
    // views are searched for.
    this(target, target);
  }

  @UiThread
  public ListNavigator_ViewBinding(final ListNavigator target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // field and method names are used in that error message.
    target.mDisplayTextView = Utils.findRequiredViewAsType(source, R.id.textview_current_item, "field 'mDisplayTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_previous_icon, "field 'mPreviousIcon' and method 'previousIconClicked'");
    target.mPreviousIcon = Utils.castView(view, R.id.image_previous_icon, "field 'mPreviousIcon'", ImageView.class);
    // The view is kept so that unbind can detach its listener later.
    previousIconView = view;
    // The debouncing listener drops a click that comes right after another one. Without it, a
    // quick double tap would move the index twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_next_icon, "field 'mNextIcon' and method 'nextIconClicked'");
    target.mNextIcon = Utils.castView(view, R.id.image_next_icon, "field 'mNextIcon'", ImageView.class);
    nextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListNavigator target = this.target;
    // A second unbind fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayTextView = null;
    target.mPreviousIcon = null;
    target.mNextIcon = null;

    previousIconView.setOnClickListener(null);
    previousIconView = null;
    nextIconView.setOnClickListener(null);
    nextIconView = null;
  }
}
