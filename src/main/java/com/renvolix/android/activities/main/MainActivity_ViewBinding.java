/*
 * Finds MainActivity's toolbar flipper, view pager, tab indicator and three nav bar layouts under
 * a source view, and wires each layout's clicks to an activity handler. The constructor stores the
 * target and fills its fields. The three clicked layouts are also kept here so unbind can detach
 * their listeners. unbind clears the activity's view fields and those listeners, and a second
 * unbind throws.
 */
package com.renvolix.android.activities.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.UnderlinePageIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the home nav layout from the constructor so unbind can remove its listener.
   */
  private View view2131820718;

  private View view2131820719;

  private View view2131820720;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view is of another type;
    // the quoted text names the field in that error.
    target.mToolbarViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_main_toolbar, "field 'mToolbarViewFlipper'", ViewFlipper.class);
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main_content, "field 'mMainViewPager'", ViewPager.class);
    target.mNavBarIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_main_tabs, "field 'mNavBarIndicator'", UnderlinePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.layout_nav_bar_home, "method 'onHomeClicked'");
    view2131820718 = view;
    // A debouncing listener drops a repeat click that arrives before the first one is handled, so
    // the handler does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ViewGroup for the handler's parameter; a layout that is not a
        // ViewGroup throws here.
        target.onHomeClicked(Utils.<ViewGroup>castParam(p0, "doClick", 0, "onHomeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nav_bar_detail, "method 'onDailyDetailClicked'");
    view2131820719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyDetailClicked(Utils.<ViewGroup>castParam(p0, "doClick", 0, "onDailyDetailClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nav_bar_more, "method 'onSettingsClicked'");
    view2131820720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked(Utils.<ViewGroup>castParam(p0, "doClick", 0, "onSettingsClicked", 0));
      }
    });
    // The same three layouts are looked up again as ViewGroups, in the order home, detail, more,
    // so mNavBarButtons index 0 is home and index 2 is more.
    target.mNavBarButtons = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.layout_nav_bar_home, "field 'mNavBarButtons'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.layout_nav_bar_detail, "field 'mNavBarButtons'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.layout_nav_bar_more, "field 'mNavBarButtons'", ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above.
    this.target = null;

    target.mToolbarViewFlipper = null;
    target.mMainViewPager = null;
    target.mNavBarIndicator = null;
    target.mNavBarButtons = null;

    // Removing the listeners drops their hold on the activity captured by the anonymous classes.
    view2131820718.setOnClickListener(null);
    view2131820718 = null;
    view2131820719.setOnClickListener(null);
    view2131820719 = null;
    view2131820720.setOnClickListener(null);
    view2131820720 = null;
  }
}
