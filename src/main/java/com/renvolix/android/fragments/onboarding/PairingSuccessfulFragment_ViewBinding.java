/*
 * Wires the start-install button to PairingSuccessfulFragment.onStartInstallClicked, and removes
 * that listener on unbind.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class PairingSuccessfulFragment_ViewBinding implements Unbinder {
  private PairingSuccessfulFragment target;

  /**
   * Kept so that unbind can remove the click listener; the fragment has no field for this button.
   */
  private View startInstallView;

  @UiThread
  public PairingSuccessfulFragment_ViewBinding(final PairingSuccessfulFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_start_install, "method 'onStartInstallClicked'");
    startInstallView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onStartInstallClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartInstallClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener also drops the anonymous listener's reference to the fragment.
    startInstallView.setOnClickListener(null);
    startInstallView = null;
  }
}
