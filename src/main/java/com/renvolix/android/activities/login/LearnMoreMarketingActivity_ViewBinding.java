/*
 * Connects three buttons of the LearnMoreMarketingActivity layout to its handlers. Each button is
 * found in the source view, kept in its own field and given a debouncing click listener that calls
 * the matching method. unbind clears the target, then removes all three listeners, and throws if
 * it is called twice.
 */
package com.renvolix.android.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class LearnMoreMarketingActivity_ViewBinding implements Unbinder {
  private LearnMoreMarketingActivity target;

  private View view2131820709;

  private View view2131820714;

  private View view2131820713;

  @UiThread
  public LearnMoreMarketingActivity_ViewBinding(LearnMoreMarketingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMoreMarketingActivity_ViewBinding(final LearnMoreMarketingActivity target,
      View source) {
    this.target = target;

    // One local is reused for each lookup, and the field set after each lookup keeps that view
    // available to unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    // DebouncingOnClickListener ignores further clicks on any of these views until the re-enable
    // it posts to the main thread has run, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_how_Pai_works, "method 'onHowPaiWorksPressed'");
    view2131820714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowPaiWorksPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reason_use_pai, "method 'onReasonUsePaiPressed'");
    view2131820713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonUsePaiPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the views stop calling into the released activity; the three
    // removals do not depend on each other's order.
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
    view2131820714.setOnClickListener(null);
    view2131820714 = null;
    view2131820713.setOnClickListener(null);
    view2131820713 = null;
  }
}
