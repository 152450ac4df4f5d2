/*
 * Shows three brightness choices (low, medium and high), each a row with a label and a checkmark,
 * and tracks which one the user picks against the value the fragment was opened with. The starting
 * value arrives in the arguments bundle, is copied into both the original and the modified field
 * in onCreate, and decides which row is first checked when the view is built. Each click sets the
 * modified value, redraws all three rows and tells the settings listener whether anything now
 * differs. requestSave hands the modified value to the host activity, and saveSuccessful makes it
 * the new baseline so hasChanges turns false.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseSettingsFragment;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ScreenBrightnessSettingsFragment extends BaseSettingsFragment implements UpdatableSettings {
    private static final String BUNDLE_KEY = "brightness";

    /**
     * These are the only values a click can store in mModifiedBrightness. setupUi maps any other
     * incoming value to the medium row.
     */
    private static final int HIGH_SCREEN_BRIGHTNESS = 100;
    private static final int MEDIUM_SCREEN_BRIGHTNESS = 60;
    private static final int LOW_SCREEN_BRIGHTNESS = 40;

    @BindView(R.id.layout_low_brightness) View mLowBrightnessView;
    @BindView(R.id.layout_medium_brightness) View mMediumBrightnessView;
    @BindView(R.id.layout_high_brightness) View mHighBrightnessView;

    /**
     * Built in setupUi. resetUi and enableBrightness use all three, so the click handlers rely on
     * onCreateView having run first.
     */
    ScreenBrightnessHolder mLowHolder;
    ScreenBrightnessHolder mMediumHolder;
    ScreenBrightnessHolder mHighHolder;

    /**
     * Baseline for hasChanges, advanced only by saveSuccessful. mModifiedBrightness holds the
     * user's current pick.
     */
    private int mOriginalBrightness = 0;
    private int mModifiedBrightness = 0;

    private OnScreenBrightnessSavedListener mOnScreenBrightnessSavedListener;

    /**
     * The Integer is unboxed when it is put into the bundle, so it must be non-null.
     */
    public static ScreenBrightnessSettingsFragment newInstance(@NonNull Integer screenBrightness) {
        ScreenBrightnessSettingsFragment frag = new ScreenBrightnessSettingsFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY, screenBrightness);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields start equal, so hasChanges is false until a click, with 60 used if the key
        // is absent. For example, an incoming 50 checks the medium row, and clicking medium then
        // stores 60 and reports a change.
        mOriginalBrightness = getArguments().getInt(BUNDLE_KEY, 60);
        mModifiedBrightness = getArguments().getInt(BUNDLE_KEY, 60);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement OnScreenBrightnessSavedListener. Otherwise the cast
            // fails and is rethrown with a message naming the context.
            mOnScreenBrightnessSavedListener = (OnScreenBrightnessSavedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ScreenBrightnessSettingsFragment.OnScreenBrightnessSavedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_brightness_settings, container, false);
        // Binding must come before setupUi, which wraps the three bound row views in holders.
        mUnbinder = ButterKnife.bind(this, root);
        // The row checked when the view is built follows mOriginalBrightness, not
        // mModifiedBrightness.
        setupUi(mOriginalBrightness);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mOnSettingChangeListener is inherited. It receives this screen's title each time the
        // fragment resumes.
        mOnSettingChangeListener.onFragmentResumed(getString(R.string.screen_brightness_title));
    }

    /**
     * Each click handler follows the same order: store the value, clear every row, mark the chosen
     * one, then report whether it differs from the baseline. Clicking the row matching the
     * original value reports false.
     */
    @OnClick(R.id.layout_low_brightness) void clickedLowBrightness() {
        mModifiedBrightness = LOW_SCREEN_BRIGHTNESS;

        resetUi();
        enableBrightness(mLowHolder);

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    @OnClick(R.id.layout_medium_brightness) void clickedMediumBrightness() {
        mModifiedBrightness = MEDIUM_SCREEN_BRIGHTNESS;

        resetUi();
        enableBrightness(mMediumHolder);

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    @OnClick(R.id.layout_high_brightness) void clickedHighBrightness() {
        mModifiedBrightness = HIGH_SCREEN_BRIGHTNESS;

        resetUi();
        enableBrightness(mHighHolder);

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * Wraps each row in a holder, sets its label, then checks one row: 40 selects low, 100 selects
     * high, and any other value, including 60, selects medium.
     */
    private void setupUi(Integer screenBrightness) {
        mLowHolder = new ScreenBrightnessHolder(mLowBrightnessView);
        mLowHolder.name.setText(R.string.screen_brightness_low);

        mMediumHolder = new ScreenBrightnessHolder(mMediumBrightnessView);
        mMediumHolder.name.setText(R.string.screen_brightness_medium);

        mHighHolder = new ScreenBrightnessHolder(mHighBrightnessView);
        mHighHolder.name.setText(R.string.screen_brightness_high);

        // Clears the checkmark and style on all rows first, so only the row enabled below appears
        // selected.
        resetUi();

        // Enable the current brightness setting
        if (screenBrightness == LOW_SCREEN_BRIGHTNESS) {
            enableBrightness(mLowHolder);
        } else if (screenBrightness == HIGH_SCREEN_BRIGHTNESS) {
            enableBrightness(mHighHolder);
        } else {
            enableBrightness(mMediumHolder);
        }
    }

    private void enableBrightness(ScreenBrightnessHolder holder) {
        holder.checkmark.setVisibility(View.VISIBLE);
        updateLabelStyle(holder, true);
    }

    private void resetUi() {
        mLowHolder.checkmark.setVisibility(View.INVISIBLE);
        mMediumHolder.checkmark.setVisibility(View.INVISIBLE);
        mHighHolder.checkmark.setVisibility(View.INVISIBLE);

        updateLabelStyle(mLowHolder, false);
        updateLabelStyle(mMediumHolder, false);
        updateLabelStyle(mHighHolder, false);
    }

    /**
     * Switches the label between the enabled and disabled text appearance and font. The typeface
     * is applied after setTextAppearance, so the loaded font is what shows. It needs an attached
     * activity for its assets.
     */
    private void updateLabelStyle(ScreenBrightnessHolder holder, boolean isEnabled) {
        int resId = isEnabled ? R.style.NotificationEnabledLabel : R.style.NotificationDisabledLabel;

        Typeface font = TypefaceUtils.load(getActivity().getAssets(), isEnabled ? getString(R.string.font_avenir_heavy) : getString(R.string.font_avenir_roman));

        TextViewCompat.setTextAppearance(holder.name, resId);
        holder.name.setTypeface(font);
    }

    /**
     * Logs both values at debug level and returns true only when the pick differs from the
     * baseline, such as original 60 and modified 40.
     */
    @Override
    public boolean hasChanges() {
        Timber.d("Original: %d, Modified: %d", mOriginalBrightness, mModifiedBrightness);

        return mOriginalBrightness != mModifiedBrightness;
    }

    @Override
    public void requestSave() {
        // Nothing is sent when the value is unchanged. The baseline is not moved here, only when
        // saveSuccessful is called.
        if (hasChanges()) {
            mOnScreenBrightnessSavedListener.onScreenBrightnessSaved(mModifiedBrightness);
        }
    }

    @Override
    public void saveSuccessful() {
        mOriginalBrightness = mModifiedBrightness;
    }

    /**
     * Holds one row's name label and checkmark. ButterKnife binds them to that row's child views.
     */
    static class ScreenBrightnessHolder {
        @BindView(R.id.textview_row_name) TextView name;
        @BindView(R.id.imageview_row_action) ImageView checkmark;

        ScreenBrightnessHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host activity, which receives the chosen brightness when a save is
     * requested with changes.
     */
    public interface OnScreenBrightnessSavedListener {
        void onScreenBrightnessSaved(Integer screenBrightness);
    }
}
