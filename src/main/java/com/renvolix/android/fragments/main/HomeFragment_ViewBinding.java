/*
 * Binds HomeFragment's graphContainer to the SquareFrameLayout found under layout_graph_container
 * in the inflated layout. unbind later drops that reference so the fragment no longer holds the
 * view.
 */
package com.renvolix.android.fragments.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.SquareFrameLayout;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.graphContainer = Utils.findRequiredViewAsType(source, R.id.layout_graph_container, "field 'graphContainer'", SquareFrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means a second unbind finds null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphContainer = null;
  }
}
