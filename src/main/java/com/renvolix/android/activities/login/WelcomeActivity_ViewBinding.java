/*
 * Binds WelcomeActivity's sign-up and login buttons to its fields and attaches click handlers that
 * call openSignUpScreen, openLoginScreen and openLearnMoreScreen. It keeps the target and each
 * clicked view so that unbind can clear the two button fields and detach all three listeners.
 * unbind may run once: it nulls the target, so a second call throws.
 */
package com.renvolix.android.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view2131820736;

  private View view2131820732;

  private View view2131820746;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // This form searches the activity's whole window decor view, so setContentView must already
    // have run or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the description string names the field and
    // method so that error says what was being bound.
    view = Utils.findRequiredView(source, R.id.button_sign_up, "field 'mButtonSignup' and method 'openSignUpScreen'");
    target.mButtonSignup = Utils.castView(view, R.id.button_sign_up, "field 'mButtonSignup'", Button.class);
    view2131820736 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the sign-up screen
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignUpScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'openLoginScreen'");
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", Button.class);
    view2131820732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLoginScreen();
      }
    });
    // The learn-more layout gets only a click handler and no field, so unbind has only its
    // listener to clear.
    view = Utils.findRequiredView(source, R.id.layout_learn_more, "method 'openLearnMoreScreen'");
    view2131820746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLearnMoreScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails fast instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSignup = null;
    target.mButtonLogin = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the activity.
    view2131820736.setOnClickListener(null);
    view2131820736 = null;
    view2131820732.setOnClickListener(null);
    view2131820732 = null;
    view2131820746.setOnClickListener(null);
    view2131820746 = null;
  }
}
