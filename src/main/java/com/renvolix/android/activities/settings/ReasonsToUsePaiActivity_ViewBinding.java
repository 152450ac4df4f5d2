/*
 * Connects ReasonsToUsePaiActivity to its views. The constructor finds the pager and the dot
 * container by id, failing if either is missing or of the wrong type. It routes back-button clicks
 * to onToolbarBackPressed and loads both dot drawables from the view's context. unbind nulls the
 * view fields and removes the listener, and it refuses to run twice.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ReasonsToUsePaiActivity_ViewBinding implements Unbinder {
  private ReasonsToUsePaiActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131820706;

  @UiThread
  public ReasonsToUsePaiActivity_ViewBinding(ReasonsToUsePaiActivity target) {
    // Searches ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonsToUsePaiActivity_ViewBinding(final ReasonsToUsePaiActivity target, View source) {
    this.target = target;

    View view;
    // These calls throw, naming the quoted field, when the id is absent or the view has another
    // type.
    target.mViewpagerLearnMoreContent = Utils.findRequiredViewAsType(source, R.id.viewpager_learn_more_content, "field 'mViewpagerLearnMoreContent'", ViewPager.class);
    target.mViewpagerCountIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_CountIndicator, "field 'mViewpagerCountIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onToolbarBackPressed'");
    view2131820706 = view;
    // The debouncing listener ignores rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });

    Context context = source.getContext();
    // The activity compares these exact instances by reference. unbind does not clear them.
    target.mOvalGray = ContextCompat.getDrawable(context, R.drawable.inactive);
    target.mOvalBlue = ContextCompat.getDrawable(context, R.drawable.active);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonsToUsePaiActivity target = this.target;
    // Prevents a second unbind; the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerLearnMoreContent = null;
    target.mViewpagerCountIndicator = null;

    view2131820706.setOnClickListener(null);
    view2131820706 = null;
  }
}
