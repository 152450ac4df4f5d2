/*
 * Binds a test dialog's question label to the view with the dialog description id and clears it on
 * unbind. The test-dialog bindings in this package extend this class and call its constructor
 * first and its unbind last, so each of them gets the question label set up.
 */
package com.renvolix.android.fragments.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class BaseTestDialogFragment_ViewBinding implements Unbinder {
  private BaseTestDialogFragment target;

  @UiThread
  public BaseTestDialogFragment_ViewBinding(BaseTestDialogFragment target, View source) {
    this.target = target;

    target.mQuestionTextView = Utils.findRequiredViewAsType(source, R.id.textview_dialog_desc, "field 'mQuestionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTestDialogFragment target = this.target;
    // A repeat unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionTextView = null;
  }
}
