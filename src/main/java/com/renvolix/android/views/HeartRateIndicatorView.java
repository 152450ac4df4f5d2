/*
 * Extends the two-label view so that the primary label shows a heart rate colored by intensity
 * zone. setLimits stores the zone thresholds, setHeartRate classifies a reading against them, and
 * refreshView writes the text and color for that zone. Because setLimits alone does not redraw,
 * the limits need to be set before the reading they should apply to. The binding adapters let
 * layouts drive both steps. A disconnected state or a reading of -1 shows a "- - " placeholder
 * instead.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.renvolix.android.R;

import timber.log.Timber;

public class HeartRateIndicatorView extends DoubleTextView {

    public enum Zone {HIGH, MEDIUM, LOW, BELOW_LOW}

    @BindColor(R.color.darkgray2)
    int mDarkGray2;

    @BindColor(R.color.link_blue)
    int mLinkBlue;

    @BindColor(R.color.dark_sky_blue)
    int mDarkSkyBlue;

    @BindColor(R.color.blue_purple)
    int mBluePurple;

    @BindString(R.string.searching_heart_rate_value)
    String mSearchingHeartRateValue;

    /**
     * Stays null until the first valid setHeartRate, so refreshView does nothing before then,
     * including when the three-argument constructor calls it.
     */
    private Zone mZone;

    private int mHeartRate;

    /**
     * All limits start at 0, so until setLimits runs, any reading of 0 or more is classed as HIGH.
     */
    private int mLowZoneLimit = 0;
    private int mMediumZoneLimit = 0;
    private int mHighZoneLimit = 0;
    private int mMaxHeartRate = 0;

    public HeartRateIndicatorView(Context context) {
        super(context);
    }

    public HeartRateIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);

        this.setPrimaryTextColor(mDarkGray2);
    }

    /**
     * This constructor and the two-argument one set the initial color. The one-argument
     * constructor goes through DoubleTextView's own chain and skips this body.
     */
    public HeartRateIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ButterKnife.bind(this);

        this.setPrimaryTextColor(mDarkGray2);
        this.refreshView();
    }

    private void refreshView() {
        if (this.mZone == null) {
            Timber.d("Failed to refresh view due to current heart rate zone being null");
            return;
        }

        switch (this.mZone) {
            case BELOW_LOW:
                // A zero or negative reading lands here only when it is below the low limit, and
                // it is shown as the searching text instead of a number.
                if (this.mHeartRate <= 0) {   // still searching for a heart rate
                    this.setPrimaryText(mSearchingHeartRateValue);
                } else {
                    this.setPrimaryText(String.valueOf(mHeartRate));
                }
                this.setPrimaryTextColor(mDarkGray2);
                break;
            case LOW:
                this.setPrimaryText(String.valueOf(mHeartRate));
                this.setPrimaryTextColor(mLinkBlue);
                break;
            case MEDIUM:
                this.setPrimaryText(String.valueOf(mHeartRate));
                this.setPrimaryTextColor(mDarkSkyBlue);
                break;
            case HIGH:
                this.setPrimaryText(String.valueOf(mHeartRate));
                this.setPrimaryTextColor(mBluePurple);
                break;
            default:
                break;
        }
    }

    @Nullable
    private Zone getIntensityZone(int heartRate) {
        Zone value = null;
        // Example with limits 100, 130 and 160: 90 is BELOW_LOW, 100 is LOW, 145 is MEDIUM, and
        // 160 or more is HIGH; every int falls into one of the four branches.
        if (heartRate < mLowZoneLimit) {
            value = Zone.BELOW_LOW;
        } else if (heartRate >= mLowZoneLimit && heartRate < mMediumZoneLimit) {
            value = Zone.LOW;
        } else if (heartRate >= mMediumZoneLimit && heartRate < mHighZoneLimit) {
            value = Zone.MEDIUM;
        } else if (heartRate >= mHighZoneLimit) {
            value = Zone.HIGH;
        }
        return value;
    }

    public void setHeartRate(int heartRate) {
        // -1 is the no-reading sentinel; it keeps the stored rate and zone as they were and shows
        // the placeholder.
        if (heartRate != -1) {
            this.mHeartRate = heartRate;
            this.mZone = getIntensityZone(this.mHeartRate);
            this.refreshView();
        } else {
            this.setNoBPM();
        }
    }

    public void setNoBPM() {
        this.setPrimaryText("- - ");
        this.setPrimaryTextColor(mDarkGray2);
    }

    @BindingAdapter({"heartRate", "isConnected"})
    public static void setHeartRate(HeartRateIndicatorView view, int heartRate, boolean isConnected) {
        // While disconnected, the heartRate argument is ignored.
        if (isConnected) {
            view.setHeartRate(heartRate);
        } else {
            view.setNoBPM();
        }
    }

    public void setLimits(int low, int medium, int high, int max) {
        Timber.d("Setting limits -> %d %d %d %d", low, medium, high, max);
        this.mLowZoneLimit = low;
        this.mMediumZoneLimit = medium;
        this.mHighZoneLimit = high;
        this.mMaxHeartRate = max;
    }

    @BindingAdapter({"low", "medium", "high", "max"})
    public static void setLimits(HeartRateIndicatorView view, int low, int medium, int high, int max) {
        view.setLimits(low, medium, high, max);
    }
}
