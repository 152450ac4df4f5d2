/*
 * Gives the toolbar back button a click listener that calls the activity's onToolbarBackPressed,
 * and removes it in unbind. The button must exist in the layout, or the required lookup throws.
 */
package com.renvolix.android.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131820709;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The lookup searches the window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The message names the handler method, so a failed lookup reports which binding had no view.
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target on the first call makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131820709.setOnClickListener(null);
    view2131820709 = null;
  }
}
