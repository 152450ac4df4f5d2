/*
 * Looks each view up by id under a root view and stores it in SplashActivity's fields. unbind
 * later sets those same fields back to null. The target field ties the two together: while it is
 * set, the bindings are live.
 */
package com.renvolix.android.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

/**
 * Fills the splash screen's two logos, its progress bar and its status message, and clears them on
 * unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view is the window's root, so every id from the activity's content view is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.mSplashScreenLogo = Utils.findRequiredViewAsType(source, R.id.splashScreenLogo, "field 'mSplashScreenLogo'", ImageView.class);
    target.mSplashScreenLogoHidden = Utils.findRequiredViewAsType(source, R.id.splashScreenLogoHidden, "field 'mSplashScreenLogoHidden'", ImageView.class);
    target.mProgressSplash = Utils.findRequiredViewAsType(source, R.id.progressSplash, "field 'mProgressSplash'", ProgressBar.class);
    target.mSplashScreenStatusMessage = Utils.findRequiredViewAsType(source, R.id.splashScreenStatusMessage, "field 'mSplashScreenStatusMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mSplashScreenLogo = null;
    target.mSplashScreenLogoHidden = null;
    target.mProgressSplash = null;
    target.mSplashScreenStatusMessage = null;
  }
}
