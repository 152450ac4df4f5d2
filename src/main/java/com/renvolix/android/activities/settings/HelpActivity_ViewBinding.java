/*
 * Connects HelpActivity's toolbar title and save text views and its back button to the layout, and
 * fills its title string from resources. Clicks on the back button go to onToolbarBackPressed
 * through a debouncing listener. unbind clears the view fields and the listener but leaves the
 * title string set.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view2131820709;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.button_toolbar_save, "field 'mSaveTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });

    // The title is read through the source view's context, so it follows that context's resources
    // and locale.
    Context context = source.getContext();
    target.mTitleString = context.getResources().getString(R.string.help_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mSaveTextView = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
