/*
 * Connects IntensityZoneIndicator's annotated fields to its inflated children and colour
 * resources. The constructor finds each child by id under source and fails with an exception
 * naming the field when a view is missing or of the wrong type. It then reads the four colours
 * through ContextCompat. unbind clears only the view references and leaves the colour ints in
 * place.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class IntensityZoneIndicator_ViewBinding implements Unbinder {
  private IntensityZoneIndicator target;

  @UiThread
  public IntensityZoneIndicator_ViewBinding(IntensityZoneIndicator target) {
    // Uses the indicator itself as the view to search, which is how ButterKnife.bind(this) inside
    // the indicator reaches this class.
    this(target, target);
  }

  @UiThread
  public IntensityZoneIndicator_ViewBinding(IntensityZoneIndicator target, View source) {
    this.target = target;

    target.mContainerIntensityZone = Utils.findRequiredViewAsType(source, R.id.container_intensity_zone, "field 'mContainerIntensityZone'", RelativeLayout.class);
    target.mIntensityZoneLine = Utils.findRequiredView(source, R.id.view_intensity_zone_line, "field 'mIntensityZoneLine'");
    target.mHeartImage = Utils.findRequiredViewAsType(source, R.id.image_heart, "field 'mHeartImage'", ImageView.class);
    target.mLowIntensityZoneLabel = Utils.findRequiredViewAsType(source, R.id.text_low_intensity_zone_label, "field 'mLowIntensityZoneLabel'", TextView.class);
    target.mModerateIntensityZoneLabel = Utils.findRequiredViewAsType(source, R.id.text_moderate_intensity_zone_label, "field 'mModerateIntensityZoneLabel'", TextView.class);
    target.mHighIntensityZoneLabel = Utils.findRequiredViewAsType(source, R.id.text_high_intensity_zone_label, "field 'mHighIntensityZoneLabel'", TextView.class);

    // Colours resolve against the source view's context, so they follow that context's theme.
    Context context = source.getContext();
    target.mLightGray3 = ContextCompat.getColor(context, R.color.lightgray3);
    target.mLinkBlue = ContextCompat.getColor(context, R.color.link_blue);
    target.mDarkSkyBlue = ContextCompat.getColor(context, R.color.dark_sky_blue);
    target.mBluePurple = ContextCompat.getColor(context, R.color.blue_purple);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntensityZoneIndicator target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any call into refreshView or the enable and disable helpers on the indicator
    // would hit null view fields.
    target.mContainerIntensityZone = null;
    target.mIntensityZoneLine = null;
    target.mHeartImage = null;
    target.mLowIntensityZoneLabel = null;
    target.mModerateIntensityZoneLabel = null;
    target.mHighIntensityZoneLabel = null;
  }
}
