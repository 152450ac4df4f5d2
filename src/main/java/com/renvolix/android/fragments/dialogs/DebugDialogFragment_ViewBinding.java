/*
 * Binds the DebugDialogFragment's RecyclerView field to a view found under source, and nulls that
 * field on unbind. unbind may run only once, and a second call throws.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DebugDialogFragment_ViewBinding implements Unbinder {
  private DebugDialogFragment target;

  @UiThread
  public DebugDialogFragment_ViewBinding(final DebugDialogFragment target, View source) {
    this.target = target;

    // Uses the platform id android.R.id.list rather than an app id, so the layout's RecyclerView
    // must carry that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
