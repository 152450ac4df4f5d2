/*
 * Fills PairYourDeviceFragment's five view fields (dots text, progress bar, title, info text and
 * image) from its layout, and sets them back to null on unbind.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

import pl.tajchert.sample.DotsTextView;

public class PairYourDeviceFragment_ViewBinding implements Unbinder {
  private PairYourDeviceFragment target;

  @UiThread
  public PairYourDeviceFragment_ViewBinding(PairYourDeviceFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has another type, so a layout
    // without one of these views makes binding fail instead of leaving a null field.
    target.mDotAnimationText = Utils.findRequiredViewAsType(source, R.id.dots, "field 'mDotAnimationText'", DotsTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_pairing, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_pair_device_title, "field 'mTitleTextView'", TextView.class);
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.textview_pair_device_info, "field 'mInfoTextView'", TextView.class);
    target.mDeviceImageView = Utils.findRequiredViewAsType(source, R.id.imageview_pair_device, "field 'mDeviceImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairYourDeviceFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call; the fields are then set
    // to null so the fragment drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDotAnimationText = null;
    target.mProgressBar = null;
    target.mTitleTextView = null;
    target.mInfoTextView = null;
    target.mDeviceImageView = null;
  }
}
