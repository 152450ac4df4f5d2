/*
 * Binds the install-later button to the fragment's field and attaches debounced listeners to both
 * buttons, which call installLater and installNow. Both views are kept so unbind can detach their
 * listeners. unbind also nulls the field and may run only once.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class NewFirmwareDialogFragment_ViewBinding implements Unbinder {
  private NewFirmwareDialogFragment target;

  private View installLaterButtonView;
  private View installNowButtonView;

  @UiThread
  public NewFirmwareDialogFragment_ViewBinding(final NewFirmwareDialogFragment target,
      View source) {
    this.target = target;

    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    View view = Utils.findRequiredView(source, R.id.button_install_later, "field 'mInstallLaterButton' and method 'installLater'");
    target.mInstallLaterButton = Utils.castView(view, R.id.button_install_later, "field 'mInstallLaterButton'", Button.class);
    installLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installLater();
      }
    });
    // The install-now button has no fragment field, so it is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.button_install_now, "method 'installNow'");
    installNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFirmwareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mInstallLaterButton = null;

    // The anonymous listeners capture the fragment, so removing them drops the buttons' references
    // to it.
    installLaterButtonView.setOnClickListener(null);
    installLaterButtonView = null;
    installNowButtonView.setOnClickListener(null);
    installNowButtonView = null;
  }
}
