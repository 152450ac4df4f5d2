/*
 * Binds DeviceNotFoundFragment's two buttons into its fields and wires three clicks. The
 * troubleshoot and skip buttons are both stored and clickable, while search-again has only a click
 * handler. unbind clears the fields, removes all three listeners and refuses a second call.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceNotFoundFragment_ViewBinding implements Unbinder {
  private DeviceNotFoundFragment target;

  /**
   * These three fields keep the clicked views so unbind can remove their listeners; the
   * search-again field is the only reference to that button.
   */
  private View view2131820834;

  private View view2131820835;

  private View view2131820833;

  @UiThread
  public DeviceNotFoundFragment_ViewBinding(final DeviceNotFoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view is not a Button, both naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.button_troubleshoot, "field 'mTroubleshootButton' and method 'onTroubleshootClicked'");
    target.mTroubleshootButton = Utils.castView(view, R.id.button_troubleshoot, "field 'mTroubleshootButton'", Button.class);
    view2131820834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTroubleshootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_skip_device_install, "field 'mSkipPairingButton' and method 'onSkipDeviceInstallClicked'");
    target.mSkipPairingButton = Utils.castView(view, R.id.button_skip_device_install, "field 'mSkipPairingButton'", Button.class);
    view2131820835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipDeviceInstallClicked();
      }
    });
    // Only a method is bound for this id, so the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.button_search_again, "method 'onSearchAgainClicked'");
    view2131820833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAgainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNotFoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTroubleshootButton = null;
    target.mSkipPairingButton = null;

    view2131820834.setOnClickListener(null);
    view2131820834 = null;
    view2131820835.setOnClickListener(null);
    view2131820835 = null;
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
  }
}
