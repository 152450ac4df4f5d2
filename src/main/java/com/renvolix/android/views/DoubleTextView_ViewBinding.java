/*
 * Binds and unbinds the primary and secondary TextViews of a DoubleTextView, looking each one up
 * by id within a source view; by default the source is the DoubleTextView itself.
 */
package com.renvolix.android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DoubleTextView_ViewBinding implements Unbinder {
  private DoubleTextView target;

  @UiThread
  public DoubleTextView_ViewBinding(DoubleTextView target) {
    this(target, target);
  }

  @UiThread
  public DoubleTextView_ViewBinding(DoubleTextView target, View source) {
    this.target = target;

    target.mPrimaryTextView = Utils.findRequiredViewAsType(source, R.id.primaryText, "field 'mPrimaryTextView'", TextView.class);
    target.mSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.secondaryText, "field 'mSecondaryTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleTextView target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the child view references are cleared; the target's other fields are left alone.
    target.mPrimaryTextView = null;
    target.mSecondaryTextView = null;
  }
}
