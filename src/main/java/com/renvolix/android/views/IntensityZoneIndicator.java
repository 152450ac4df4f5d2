/*
 * Shows a heart icon sliding along a bar split into three equal-width zones, placed by where the
 * current heart rate falls within the LOW, MEDIUM or HIGH bpm range. setLimits stores the four bpm
 * bounds and waits for the container's next layout to measure each zone's pixel width.
 * setHeartRate then classifies the rate, publishes the zone on a relay, animates the heart to its
 * pixel offset and sets the matching label in the heavier typeface. The views and the relay exist
 * only after onFinishInflate, so setHeartRate must come after inflation. Pixel offsets stay 0
 * until the first layout after setLimits.
 */
package com.renvolix.android.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay.PublishRelay;
import com.renvolix.android.R;

import timber.log.Timber;

/**
 * This custom view shows indications about the 3 possible intensity zone the user can be.
 * The zone indicator should show the heart and move the heart along the view's X axis.
 */
public class IntensityZoneIndicator extends LinearLayout {

    /**
     * Duration in milliseconds of each heart slide.
     */
    private static final int HEART_ICON_TRANSLATION_ANIMATION_DURATION = 300;

    @BindView(R.id.container_intensity_zone) RelativeLayout mContainerIntensityZone;
    @BindView(R.id.view_intensity_zone_line) View mIntensityZoneLine;
    @BindView(R.id.image_heart) ImageView mHeartImage;
    @BindView(R.id.text_low_intensity_zone_label) TextView mLowIntensityZoneLabel;
    @BindView(R.id.text_moderate_intensity_zone_label) TextView mModerateIntensityZoneLabel;
    @BindView(R.id.text_high_intensity_zone_label) TextView mHighIntensityZoneLabel;

    @BindColor(R.color.lightgray3) int mLightGray3;
    @BindColor(R.color.link_blue) int mLinkBlue;
    @BindColor(R.color.dark_sky_blue) int mDarkSkyBlue;
    @BindColor(R.color.blue_purple) int mBluePurple;

    private PublishRelay<Zone> mZoneRelay;

    /**
     * Width of one zone in pixels, a third of the container width; 0 until the layout listener
     * from calculateLimits fires.
     */
    private int mZoneSizePx;

    /**
     * Lower bpm bounds of the three zones, plus the rate mapped to the bar's right end; all 0
     * until setLimits runs.
     */
    private int mLowZoneLimit = 0;
    private int mMediumZoneLimit = 0;
    private int mHighZoneLimit = 0;
    private int mMaxHeartRate = 0;

    /**
     * Left pixel edges of the middle and right thirds, e.g. 100 and 200 for a 300 px container.
     */
    private int mMediumZoneStartPx;
    private int mHighZoneStartPx;

    private boolean isEnabled = true;

    /**
     * Last rate passed to setHeartRate and the zone derived from it.
     */
    private int mHeartRate;
    private Zone mZone;

    public enum Zone {
        HIGH, MEDIUM, LOW, BELOW_LOW;
    }

    public IntensityZoneIndicator(Context context) {
        this(context, null, 0);
        // Created from code, so no inflation callback will come
        onFinishInflate();
        // With every limit still 0, a rate of 0 classifies as HIGH, so this draws the enabled look
        // with the heart at offset 0.
        refreshView();
    }

    public IntensityZoneIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntensityZoneIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root makes the layout's views children of this LinearLayout;
        // their fields are bound later, in onFinishInflate.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_indicator, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView and @BindColor fields; every method that touches the views or
        // colours depends on this having run.
        ButterKnife.bind(this);

        // A PublishRelay hands each zone only to subscribers present at that moment; nothing is
        // replayed to later ones.
        mZoneRelay = PublishRelay.create();
    }

    private void calculateLimits() {

        // The width reads as 0 before layout, so the measurement waits for the next global layout
        // pass.
        mContainerIntensityZone.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener at once makes this a one-shot measurement per
                        // setLimits call; later resizes do not update the zone sizes.
                        mContainerIntensityZone.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        mZoneSizePx = mContainerIntensityZone.getWidth() / 3;
                        mMediumZoneStartPx = mZoneSizePx;
                        mHighZoneStartPx = mZoneSizePx * 2;
                    }
                });
    }

    /**
     * Reclassifies mHeartRate against the stored limits, then maps the rate linearly onto that
     * zone's third of the bar.
     */
    private void refreshView() {

        mZone = getIntensityZone(mHeartRate);
        // Subscribers receive the zone on every refresh, even when it has not changed.
        mZoneRelay.call(mZone);

        if (mZone != null) {
            int heartShift = 0;

            // Both typefaces are loaded from assets on each refresh; the current zone's label gets
            // the black weight and the other two get medium.
            Typeface AvenirMedium = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_avenir_medium));
            Typeface AvenirBlack = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_avenir_black));

            switch (mZone) {
                // Slides the heart back to 0, then hides it and greys out the bar and labels.
                case BELOW_LOW:
                    mHeartImage.setImageResource(R.drawable.heart_red);
                    translateHeartWithAnimation(heartShift);

                    disableViewComponents();
                    break;
                case LOW:
                    enableViewComponents();

                    // With a 300 px container and limits 100/130, each LOW bpm is 100 / 30 ≈ 3.33
                    // px, so 115 bpm lands at (115 - 100) * 3.33 = 50 px.
                    float pxPerLowHundsBPM = (float)mZoneSizePx / (mMediumZoneLimit - mLowZoneLimit);
                    heartShift = (int)( (mHeartRate - mLowZoneLimit) * pxPerLowHundsBPM);
                    mHeartImage.setImageResource(R.drawable.heart_red);
                    translateHeartWithAnimation(heartShift);

                    mLowIntensityZoneLabel.setTypeface(AvenirBlack);
                    mModerateIntensityZoneLabel.setTypeface(AvenirMedium);
                    mHighIntensityZoneLabel.setTypeface(AvenirMedium);
                    break;
                case MEDIUM:
                    enableViewComponents();

                    // Same mapping, shifted by one zone: with limits 130/160, a rate of 145 gives
                    // 50 + 100 = 150 px.
                    float pxPerMidHundsBPM = (float)mZoneSizePx / (mHighZoneLimit - mMediumZoneLimit);
                    heartShift = (int)( (mHeartRate - mMediumZoneLimit) * pxPerMidHundsBPM);
                    heartShift += mMediumZoneStartPx;
                    mHeartImage.setImageResource(R.drawable.heart_red);
                    translateHeartWithAnimation(heartShift);

                    mLowIntensityZoneLabel.setTypeface(AvenirMedium);
                    mModerateIntensityZoneLabel.setTypeface(AvenirBlack);
                    mHighIntensityZoneLabel.setTypeface(AvenirMedium);
                    break;
                case HIGH:
                    enableViewComponents();

                    // HIGH runs from the high limit to mMaxHeartRate; with 160 and 190, a rate of
                    // 175 gives 50 + 200 = 250 px, and rates above the max land past the bar's
                    // right end.
                    float pxPerHiHundsBPM = (float)mZoneSizePx / (mMaxHeartRate - mHighZoneLimit);
                    heartShift = (int)( (mHeartRate - mHighZoneLimit) * pxPerHiHundsBPM);
                    heartShift += mHighZoneStartPx;
                    mHeartImage.setImageResource(R.drawable.heart_red);
                    translateHeartWithAnimation(heartShift);

                    mLowIntensityZoneLabel.setTypeface(AvenirMedium);
                    mModerateIntensityZoneLabel.setTypeface(AvenirMedium);
                    mHighIntensityZoneLabel.setTypeface(AvenirBlack);
                    break;
            }
        }
    }

    /**
     * Hides the heart, shows the disabled bar and turns all three labels light gray;
     * enableViewComponents reverses each of these steps.
     */
    private void disableViewComponents() {
        mHeartImage.setVisibility(INVISIBLE);
        mIntensityZoneLine.setBackgroundResource(R.drawable.intensity_bar_disabled);
        mLowIntensityZoneLabel.setTextColor(mLightGray3);
        mModerateIntensityZoneLabel.setTextColor(mLightGray3);
        mHighIntensityZoneLabel.setTextColor(mLightGray3);
    }

    /**
     * Restores the visible heart, the coloured bar and a separate colour for each label.
     */
    private void enableViewComponents() {
        mHeartImage.setVisibility(VISIBLE);
        mIntensityZoneLine.setBackgroundResource(R.drawable.intensity_line);
        mLowIntensityZoneLabel.setTextColor(mLinkBlue);
        mModerateIntensityZoneLabel.setTextColor(mDarkSkyBlue);
        mHighIntensityZoneLabel.setTextColor(mBluePurple);
    }

    /**
     * Animates translationX from the heart's current getX() to the given pixel offset, so the
     * argument is where the slide ends.
     */
    private void translateHeartWithAnimation(int from) {

        ObjectAnimator zoneLineAnim = ObjectAnimator.ofFloat(
                mHeartImage, "translationX", mHeartImage.getX(), from
        );

        zoneLineAnim.setDuration(HEART_ICON_TRANSLATION_ANIMATION_DURATION);
        zoneLineAnim.start();
    }

    @Nullable
    private Zone getIntensityZone(int heartRate) {

        Zone zone = null;

        if (heartRate < mLowZoneLimit) {
            zone = Zone.BELOW_LOW;
        } else if (heartRate >= mLowZoneLimit && heartRate < mMediumZoneLimit) {
            zone = Zone.LOW;
        } else if (heartRate >= mMediumZoneLimit && heartRate < mHighZoneLimit) {
            zone = Zone.MEDIUM;
        } else if (heartRate >= mHighZoneLimit) {
            zone = Zone.HIGH;
        }
        return zone;
    }

    /**
     * Stores the bounds without redrawing, so the heart moves only on the next setHeartRate; the
     * bounds are expected to rise strictly, because refreshView divides each zone's pixel width by
     * the gap to the next bound.
     */
    public void setLimits(int lowZoneLimit, int mediumZoneLimit, int highZoneLimit, int maxHeartRate) {
        Timber.d("Setting limits -> %d %d %d %d", lowZoneLimit, mediumZoneLimit, highZoneLimit, maxHeartRate);

        mLowZoneLimit = lowZoneLimit;
        mMediumZoneLimit = mediumZoneLimit;
        mHighZoneLimit = highZoneLimit;
        mMaxHeartRate = maxHeartRate;

        // Zone pixel sizes are recomputed after the next layout, not now.
        calculateLimits();
    }

    /**
     * Lets layouts set the limits through the data binding attributes low, medium, high and max;
     * by default data binding applies this adapter only when all four are present.
     */
    @BindingAdapter({"low", "medium", "high", "max"})
    public static void setLimits(IntensityZoneIndicator view, int low, int med, int high, int max) {
        view.setLimits(low, med, high, max);
    }

    /**
     * Only records the flag and swaps between the enabled and disabled look; a later setHeartRate
     * that lands in LOW, MEDIUM or HIGH switches back to the enabled look whatever this flag
     * holds.
     */
    @Override public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        if (this.isEnabled) {
            enableViewComponents();
        } else {
            disableViewComponents();
        }
    }

    /**
     * Stores the rate and redraws at once, so the bound views and the relay must already exist.
     */
    public void setHeartRate(int heartRate) {
        this.mHeartRate = heartRate;
        refreshView();
    }
}
