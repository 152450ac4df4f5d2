/*
 * Binds the image, heading, description and number views of ReasonsToUsePaiFragment and clears
 * them again. The constructor looks each view up by id in the inflated layout, checks it against
 * its expected type and stores it in the fragment's field. unbind drops its target, then nulls the
 * four fields.
 */
package com.renvolix.android.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ReasonsToUsePaiFragment_ViewBinding implements Unbinder {
  private ReasonsToUsePaiFragment target;

  @UiThread
  public ReasonsToUsePaiFragment_ViewBinding(ReasonsToUsePaiFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw, naming the quoted field in the message.
    target.mImageReasonToUse = Utils.findRequiredViewAsType(source, R.id.image_reasontouse, "field 'mImageReasonToUse'", ImageView.class);
    target.mTextReasonToUseHeading = Utils.findRequiredViewAsType(source, R.id.text_reasontouse_heading, "field 'mTextReasonToUseHeading'", TextView.class);
    target.mTextReasonToUseDescription = Utils.findRequiredViewAsType(source, R.id.text_reasontouse_description, "field 'mTextReasonToUseDescription'", TextView.class);
    target.mTextReasonToUseNumber = Utils.findRequiredViewAsType(source, R.id.text_reasontouse_number, "field 'mTextReasonToUseNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonsToUsePaiFragment target = this.target;
    // Called a second time, unbind throws here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageReasonToUse = null;
    target.mTextReasonToUseHeading = null;
    target.mTextReasonToUseDescription = null;
    target.mTextReasonToUseNumber = null;
  }
}
