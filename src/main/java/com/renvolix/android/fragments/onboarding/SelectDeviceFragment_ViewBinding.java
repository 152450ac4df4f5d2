/*
 * Connects the device-selection fragment to its layout by finding the model list view and
 * assigning it to the fragment's field. It sets no listeners, so unbind only nulls that field and
 * marks the binding cleared.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SelectDeviceFragment_ViewBinding implements Unbinder {
  private SelectDeviceFragment target;

  @UiThread
  public SelectDeviceFragment_ViewBinding(SelectDeviceFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ListView.
    target.mSelectModelListView = Utils.findRequiredViewAsType(source, R.id.listview_select_device_model, "field 'mSelectModelListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceFragment target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectModelListView = null;
  }
}
