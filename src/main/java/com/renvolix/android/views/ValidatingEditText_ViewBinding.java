/*
 * Assigns ValidatingEditText's input field and validation icon from views found by id under
 * source, and throws with the field name when either is missing or of the wrong type. unbind sets
 * both references to null. A second unbind throws, because the first call clears the target.
 */
package com.renvolix.android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ValidatingEditText_ViewBinding implements Unbinder {
  private ValidatingEditText target;

  @UiThread
  public ValidatingEditText_ViewBinding(ValidatingEditText target) {
    // Uses the view itself as the root to search, since both views are its own children.
    this(target, target);
  }

  @UiThread
  public ValidatingEditText_ViewBinding(ValidatingEditText target, View source) {
    this.target = target;

    target.mInput = Utils.findRequiredViewAsType(source, R.id.edittext_input, "field 'mInput'", EditText.class);
    target.mValidationImage = Utils.findRequiredViewAsType(source, R.id.imageview_validation_image, "field 'mValidationImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatingEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mValidationImage = null;
  }
}
