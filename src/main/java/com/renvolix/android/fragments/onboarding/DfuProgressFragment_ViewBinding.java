/*
 * Looks up DfuProgressFragment's two text views and its progress bar in the inflated layout and
 * assigns them to its fields. unbind nulls those fields and may run only once.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DfuProgressFragment_ViewBinding implements Unbinder {
  private DfuProgressFragment target;

  @UiThread
  public DfuProgressFragment_ViewBinding(DfuProgressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of a different type, so a
    // mismatched layout fails at bind time.
    target.mDfuStatusHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_dfu_status_header, "field 'mDfuStatusHeaderTextView'", TextView.class);
    target.mDfuProgressTextView = Utils.findRequiredViewAsType(source, R.id.textview_dfu_progress, "field 'mDfuProgressTextView'", TextView.class);
    target.mDfuProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_dfu, "field 'mDfuProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DfuProgressFragment target = this.target;
    // A cleared target marks a second unbind, which throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are set by this binding, so nulling the fields is all unbind has to do.
    target.mDfuStatusHeaderTextView = null;
    target.mDfuProgressTextView = null;
    target.mDfuProgressBar = null;
  }
}
