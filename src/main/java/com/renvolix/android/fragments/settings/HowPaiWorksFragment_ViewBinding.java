/*
 * Binds the four views of HowPaiWorksFragment from an inflated layout and clears them again. The
 * constructor looks up each view by id in the source view, checks it against its expected type and
 * stores it in a field of the target fragment. unbind then nulls those fields and drops the
 * target.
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

public class HowPaiWorksFragment_ViewBinding implements Unbinder {
  private HowPaiWorksFragment target;

  @UiThread
  public HowPaiWorksFragment_ViewBinding(HowPaiWorksFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, and the quoted field name
    // appears in its message.
    target.mImageHowPaiWorksMain = Utils.findRequiredViewAsType(source, R.id.image_howpaiworks, "field 'mImageHowPaiWorksMain'", ImageView.class);
    target.mImageHowPaiWorksHeading = Utils.findRequiredViewAsType(source, R.id.text_howpaiworks_heading, "field 'mImageHowPaiWorksHeading'", TextView.class);
    target.mImageHowPaiWorksDescription = Utils.findRequiredViewAsType(source, R.id.text_howpaiworks_description, "field 'mImageHowPaiWorksDescription'", TextView.class);
    target.mHiddenDescription = Utils.findRequiredViewAsType(source, R.id.text_howpaiworks_hidden_description, "field 'mHiddenDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowPaiWorksFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHowPaiWorksMain = null;
    target.mImageHowPaiWorksHeading = null;
    target.mImageHowPaiWorksDescription = null;
    target.mHiddenDescription = null;
  }
}
