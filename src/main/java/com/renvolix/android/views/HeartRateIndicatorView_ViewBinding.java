/*
 * Extends the DoubleTextView binding. The superclass constructor binds the two text views first,
 * then this one loads the four zone colors and the searching string from the source's context.
 * Unbinding is inherited, so it clears only the text views and leaves these resource fields set.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renvolix.android.R;

public class HeartRateIndicatorView_ViewBinding extends DoubleTextView_ViewBinding {
  @UiThread
  public HeartRateIndicatorView_ViewBinding(HeartRateIndicatorView target) {
    this(target, target);
  }

  @UiThread
  public HeartRateIndicatorView_ViewBinding(HeartRateIndicatorView target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDarkGray2 = ContextCompat.getColor(context, R.color.darkgray2);
    target.mLinkBlue = ContextCompat.getColor(context, R.color.link_blue);
    target.mDarkSkyBlue = ContextCompat.getColor(context, R.color.dark_sky_blue);
    target.mBluePurple = ContextCompat.getColor(context, R.color.blue_purple);
    target.mSearchingHeartRateValue = res.getString(R.string.searching_heart_rate_value);
  }
}
