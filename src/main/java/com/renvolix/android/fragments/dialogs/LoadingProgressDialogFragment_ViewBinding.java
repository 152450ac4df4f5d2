/*
 * Looks up the progress bar and message text view in the given view and assigns them to the
 * fragment's fields, throwing if either id is missing or has the wrong type. unbind nulls those
 * fields and may only run once.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class LoadingProgressDialogFragment_ViewBinding implements Unbinder {
  private LoadingProgressDialogFragment target;

  @UiThread
  public LoadingProgressDialogFragment_ViewBinding(LoadingProgressDialogFragment target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when the view is absent or not a
    // ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_message, "field 'mMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingProgressDialogFragment target = this.target;
    // target was cleared by the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mMessageTextView = null;
  }
}
