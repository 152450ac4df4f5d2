/*
 * Connects HowPaiWorksActivity to its inflated views. The constructor looks up the pager and the
 * dot container by id and routes back-button clicks to onToolbarBackPressed. It also loads the two
 * dot drawables from the view's context. unbind clears the view fields and the click listener, and
 * it may run only once.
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

public class HowPaiWorksActivity_ViewBinding implements Unbinder {
  private HowPaiWorksActivity target;

  /**
   * Keeps the back button so unbind can detach its listener.
   */
  private View view2131820706;

  @UiThread
  public HowPaiWorksActivity_ViewBinding(HowPaiWorksActivity target) {
    // Uses the window's decor view as the root for the id searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowPaiWorksActivity_ViewBinding(final HowPaiWorksActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mViewpagerLearnMoreContent = Utils.findRequiredViewAsType(source, R.id.viewpager_learn_more_content, "field 'mViewpagerLearnMoreContent'", ViewPager.class);
    target.mViewpagerCountIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_CountIndicator, "field 'mViewpagerCountIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onToolbarBackPressed'");
    view2131820706 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });

    Context context = source.getContext();
    // These are the instances the activity compares by reference. unbind leaves them assigned.
    target.mOvalGray = ContextCompat.getDrawable(context, R.drawable.inactive);
    target.mOvalBlue = ContextCompat.getDrawable(context, R.drawable.active);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowPaiWorksActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerLearnMoreContent = null;
    target.mViewpagerCountIndicator = null;

    view2131820706.setOnClickListener(null);
    view2131820706 = null;
  }
}
