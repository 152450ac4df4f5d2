/*
 * Connects the pairing-timeout fragment to its inflated layout. The constructor finds the
 * troubleshoot and try-again views in the given root and stores the troubleshoot view in the
 * fragment's field. It also routes clicks on both views to the fragment's handler methods. Both
 * views are kept here so that unbind can detach their listeners later. Unbind works once after
 * construction, and a second call throws.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class PairingTimeoutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private PairingTimeoutFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View troubleshootButtonView;

  private View tryAgainButtonView;

  @UiThread
  public PairingTimeoutFragment_ViewBinding(final PairingTimeoutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.button_view_troubleshoot, "field 'mTroubleshootButton' and method 'onTroubleshootClicked'");
    // castView checks that the found view really is a TextView before it is assigned to the
    // fragment.
    target.mTroubleshootButton = Utils.castView(view, R.id.button_view_troubleshoot, "field 'mTroubleshootButton'", TextView.class);
    troubleshootButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one burst of taps does not run
    // the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTroubleshootClicked();
      }
    });
    // This button has a click handler but no field on the fragment, so only the listener is wired.
    view = Utils.findRequiredView(source, R.id.button_try_again, "method 'onTryAgainClicked'");
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairingTimeoutFragment target = this.target;
    // The target is copied to a local and then nulled, so any later call fails here instead of
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTroubleshootButton = null;

    // Clearing listeners stops the views from holding callbacks that capture the fragment.
    troubleshootButtonView.setOnClickListener(null);
    troubleshootButtonView = null;
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
