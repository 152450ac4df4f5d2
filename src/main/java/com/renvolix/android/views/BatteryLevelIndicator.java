/*
 * Shows a battery icon and a percentage label inside a LinearLayout inflated from
 * view_battery_level_indicator. The three-argument constructor inflates the children, and
 * onFinishInflate binds the child views, colors, drawables and strings into the fields; this must
 * happen before any level is set. setBatteryLevel can be called directly or through the
 * batteryLevel/isCharging binding adapter. It validates the level, then picks the icon by range
 * and charging flag and picks the label text and color. A level of -1 stands for no reading and
 * selects the disconnected icon and the no-battery text.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;

import timber.log.Timber;

/**
 * This is a custom view for the battery level indicator;
 * it can be driven through data binding.
 */
public class BatteryLevelIndicator extends LinearLayout {

    /**
     * Sentinel passed in place of a percentage when no reading exists; it is the lowest value
     * setBatteryLevel accepts.
     */
    public static final int NO_BATTERY_LEVEL_AVAILABLE = -1;

    /**
     * Lower bound of the critical range [ 0% - 10% ].
     */
    public static final int CRITICAL_BATTERY_MIN = 0;

    /**
     * Upper bound of the critical range [ 0% - 10% ].
     */
    public static final int CRITICAL_BATTERY_MAX = 10;

    /**
     * Represents [ 11% - 30% ] amount of battery.
     */
    public static final int LOW_BATTERY_MIN = 10;
    /**
     * getBatteryIcon treats the MIN bounds of the low and regular ranges as exclusive, so 10
     * belongs to the critical range and 30 to the low range.
     */
    public static final int LOW_BATTERY_MAX = 30;

    /**
     * Represents [ 31% - 90% ] amount of battery.
     */
    public static final int REGULAR_BATTERY_MIN = 30;
    public static final int REGULAR_BATTERY_MAX = 90;

    /**
     * Represents [ 91% - 100%] amount of battery.
     */
    public static final int FULL_BATTERY_MAX = 100;

    @BindView(R.id.imageview_battery)
    ImageView mBatteryImage;

    @BindView(R.id.textview_battery_level)
    TextView mBatteryLevelTextView;

    @BindColor(R.color.darkgray1)
    int mBatteryLevelTextColor;

    @BindColor(R.color.lightgray3)
    int mBatteryLevelUnavailableTextColor;

    @BindDrawable(R.drawable.icon_battery_mid)
    Drawable mRegularBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_charging)
    Drawable mChargingRegularBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_low)
    Drawable mLowBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_low_charging)
    Drawable mChargingLowBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_critical)
    Drawable mCriticalBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_critical_charging)
    Drawable mChargingCriticalBatteryDrawable;

    @BindDrawable(R.drawable.icon_battery_disconnected)
    Drawable mDisconnectedBatteryDrawable;

    @BindDrawable(R.drawable.icn_battery_full)
    Drawable mFullBatteryDrawable;

    @BindDrawable(R.drawable.icn_battery_full_charging)
    Drawable mChargingFullBatteryDrawable;

    @BindString(R.string.home_no_battery)
    String mNoBatteryString;

    @BindString(R.string.home_variable_battery_level)
    String mBatteryLevelString;

    public BatteryLevelIndicator(Context context) {
        this(context, null);
        // Inflating from XML triggers onFinishInflate by itself, but construction from code does
        // not, so this constructor calls it to run the binding.
        this.onFinishInflate();
    }

    public BatteryLevelIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLevelIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // where the later binding looks them up by id.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_battery_level_indicator, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    public void setBatteryLevel(int batteryLevel, boolean isCharging) {
        // Any value outside -1..100 is logged and ignored, and the current icon and text stay as
        // they are.
        if (batteryLevel < NO_BATTERY_LEVEL_AVAILABLE || batteryLevel > FULL_BATTERY_MAX) {
            Timber.e("Invalid battery level: %d", batteryLevel);
            return;
        }

        updateBatteryImage(batteryLevel, isCharging);
        updateBatteryText(batteryLevel);
    }

    /**
     * Lets a layout set both attributes together; the adapter only forwards them to the instance
     * method.
     */
    @BindingAdapter({"batteryLevel", "isCharging"})
    public static void setBatteryLevel(BatteryLevelIndicator view, int batteryLevel, boolean isCharging) {
        view.setBatteryLevel(batteryLevel, isCharging);
    }

    private void updateBatteryText(int batteryLevel) {
        String batteryString;
        int batteryTextColor;
        if (NO_BATTERY_LEVEL_AVAILABLE == batteryLevel) {
            batteryString = mNoBatteryString;
            batteryTextColor = mBatteryLevelUnavailableTextColor;
        } else {
            // For example, a level of 42 is formatted into the bound home_variable_battery_level
            // template and shown in the regular text color.
            batteryString = String.format(mBatteryLevelString, batteryLevel);
            batteryTextColor = mBatteryLevelTextColor;
        }
        mBatteryLevelTextView.setTextColor(batteryTextColor);
        mBatteryLevelTextView.setText(batteryString);
    }

    private void updateBatteryImage(int batteryLevel, boolean isCharging) {
        Drawable batteryDrawable = getBatteryIcon(batteryLevel, isCharging);
        mBatteryImage.setImageDrawable(batteryDrawable);
    }

    private Drawable getBatteryIcon(int batteryLevel, boolean isCharging) {
        Drawable batteryDrawable;
        // This check comes first so that -1 never reaches the numeric ranges. Example: 10 gives
        // critical, 11 and 30 give low, 31 and 90 give regular, and 91 to 100 fall through to
        // full.
        if (batteryLevel == NO_BATTERY_LEVEL_AVAILABLE) {
            batteryDrawable = mDisconnectedBatteryDrawable;
        } else if (batteryLevel >= CRITICAL_BATTERY_MIN && batteryLevel <= CRITICAL_BATTERY_MAX) {
            batteryDrawable = isCharging ? mChargingCriticalBatteryDrawable : mCriticalBatteryDrawable;
        } else if (batteryLevel > LOW_BATTERY_MIN && batteryLevel <= LOW_BATTERY_MAX) {
            batteryDrawable = isCharging ? mChargingLowBatteryDrawable : mLowBatteryDrawable;
        } else if (batteryLevel > REGULAR_BATTERY_MIN && batteryLevel <= REGULAR_BATTERY_MAX) {
            batteryDrawable = isCharging ? mChargingRegularBatteryDrawable : mRegularBatteryDrawable;
        } else {
            batteryDrawable = isCharging ? mChargingFullBatteryDrawable : mFullBatteryDrawable;
        }
        return batteryDrawable;
    }
}
