/*
 * Connects the onboarding device list to its field and the try-again button to onTryAgainClicked.
 * Both ids must be present in source, or the constructor throws. The button is held only so that
 * unbind can remove its listener. unbind clears the list field and throws if it is called a second
 * time.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

/**
 * Binds the list of found devices, and the try-again button to onTryAgainClicked. Both views are
 * required.
 */
public class DevicesFoundFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private DevicesFoundFragment target;

  /**
   * The only reference to the try-again button, since the fragment has no field for it.
   */
  private View tryAgainView;

  @UiThread
  public DevicesFoundFragment_ViewBinding(final DevicesFoundFragment target, View source) {
    this.target = target;

    View view;
    target.mDevicesFoundListView = Utils.findRequiredViewAsType(source, R.id.listview_devices_found, "field 'mDevicesFoundListView'", ListView.class);
    // The description names just the method, because this view is only a click target.
    view = Utils.findRequiredView(source, R.id.button_try_again, "method 'onTryAgainClicked'");
    tryAgainView = view;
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
    DevicesFoundFragment target = this.target;
    // A second unbind fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevicesFoundListView = null;

    // Detaching the listener keeps a late click from calling into the unbound fragment.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
