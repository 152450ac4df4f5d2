/*
 * Binds HeartRateGraphActivity's navigator ViewFlipper and graph container to its fields and makes
 * the close button call onCloseClicked. The bound close view is kept so unbind can detach its
 * listener after clearing the two fields; a second unbind throws because the target is already
 * null.
 */
package com.renvolix.android.activities.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class HeartRateGraphActivity_ViewBinding implements Unbinder {
  private HeartRateGraphActivity target;

  private View view2131820702;

  @UiThread
  public HeartRateGraphActivity_ViewBinding(HeartRateGraphActivity target) {
    // This form looks views up in the activity's window decor view, so it needs the content view
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateGraphActivity_ViewBinding(final HeartRateGraphActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not the expected class.
    target.mNavigatorsViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper_graph_navigators, "field 'mNavigatorsViewFlipper'", ViewFlipper.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_graph_container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imagebutton_close, "method 'onCloseClicked'");
    view2131820702 = view;
    // The debounced handler ignores quick repeat taps, so the close action runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateGraphActivity target = this.target;
    // The target is cleared first, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigatorsViewFlipper = null;
    target.mContainer = null;

    view2131820702.setOnClickListener(null);
    view2131820702 = null;
  }
}
