/*
 * Dialog for logging a manual workout by choosing a duration on a seek bar and one of three
 * intensity zones. The seek bar works in milliseconds, from a 5-minute floor up to 2.5 hours, and
 * the duration text is refreshed on every change. Clicking an intensity button records the zone,
 * highlights that layout and greys out the other two. Adding dismisses the dialog, builds a
 * PAIManualWorkoutSummary from the progress in seconds and the chosen zone, and passes it to the
 * target fragment, which must implement AddWorkoutListener. onCreateDialog binds views first, then
 * sets up the UI, then attaches the seek bar listener.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.fragments.base.BaseDialogFragment;
import com.renvolix.android.utils.ConvertUtils;

public class AddWorkoutDialogFragment extends BaseDialogFragment {

    /**
     * Seek bar progress is in milliseconds, so these limits are seconds times 1000. For example,
     * 2700 * 1000 = 2,700,000 ms is 45 minutes.
     */
    private static final int MILLIS_PER_SECOND = 1000;
    public static final int FIVE_MINUTE_IN_MILLIS = 300 * MILLIS_PER_SECOND;
    private static final int FORTY_FIVE_MINUTES_IN_MILLIS = 2700 * MILLIS_PER_SECOND;
    private static final int TWO_AND_HALF_HOURS_IN_MILLIS = 9000 * MILLIS_PER_SECOND;

    ////////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////////
    @NonNull private IntensityZone mIntensityZone = IntensityZone.HIGH;

    ////////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////////

    public static final String TAG = AddWorkoutDialogFragment.class.getCanonicalName();

    ////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    ////////////////////////////////////////////////////////////////////////////////

    //region Callbacks

    public interface AddWorkoutListener{
        void onAddWorkout(@NonNull PAIManualWorkoutSummary manualWorkoutSummary);
    }

    // Resources
    @BindString(R.string.day_detail_hour_symbol) String mHourSymbol;
    /**
     * Hour and minute symbols are passed to the duration formatter together with the milliseconds.
     */
    @BindString(R.string.day_detail_minute_symbol) String mMinuteSymbol;
    /**
     * One disabled drawable object is set on both unselected layouts, while each zone has its own
     * highlighted drawable.
     */
    @BindDrawable(R.drawable.activity_button_disabled) Drawable mDisabledIntensityDrawable;
    @BindDrawable(R.drawable.high_active) Drawable mEnabledHighIntensityDrawable;
    @BindDrawable(R.drawable.mod_active) Drawable mEnabledModIntensityDrawable;
    @BindDrawable(R.drawable.low_active) Drawable mEnabledLowIntensityDrawable;

    @BindView(R.id.textview_duration) TextView mDurationTextView;
    @BindView(R.id.seekbar_duration) SeekBar mDurationSeekBar;
    @BindView(R.id.layout_intensity_low) LinearLayout mLowIntensityLayout;
    @BindView(R.id.layout_intensity_mod) LinearLayout mModIntensityLayout;
    @BindView(R.id.layout_intensity_high) LinearLayout mHighIntensityLayout;

    ////////////////////////////////////////////////////////////////////////////////
    // Onclick Listeners
    ////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.button_close)
    void onCloseClicked(){
        dismiss();
    }

    @OnClick(R.id.button_intensity_low)
    void onLowIntensityClicked(){
        // Each intensity handler keeps mIntensityZone and the highlight in step: it sets the zone,
        // highlights its own layout and disables the other two.
        mIntensityZone = IntensityZone.LOW;
        mLowIntensityLayout.setBackground(mEnabledLowIntensityDrawable);
        setButtonsToDisabled(mModIntensityLayout, mHighIntensityLayout);
    }

    @OnClick(R.id.button_intensity_mod)
    void onModerateIntensityClicked(){
        mIntensityZone = IntensityZone.MEDIUM;
        mModIntensityLayout.setBackground(mEnabledModIntensityDrawable);
        setButtonsToDisabled(mLowIntensityLayout, mHighIntensityLayout);
    }

    @OnClick(R.id.button_intensity_high)
    void onHighIntensityClicked(){
        mIntensityZone = IntensityZone.HIGH;
        mHighIntensityLayout.setBackground(mEnabledHighIntensityDrawable);
        setButtonsToDisabled(mLowIntensityLayout, mModIntensityLayout);
    }

    /**
     * Only changes backgrounds; the zone is set by the caller.
     */
    private void setButtonsToDisabled(LinearLayout layout1, LinearLayout layout2) {
        layout1.setBackground(mDisabledIntensityDrawable);
        layout2.setBackground(mDisabledIntensityDrawable);
    }

    @OnClick(R.id.button_add_workout)
    void onAddWorkoutClicked(){
        // Dismisses before reading the seek bar; the bound views are still read afterwards in this
        // same call.
        dismiss();
        // Integer division truncates to whole seconds. For example, progress 1,234,567 gives a
        // duration of 1234.
        PAIManualWorkoutSummary manualWorkoutSummary = new PAIManualWorkoutSummary.Builder()
                .duration(mDurationSeekBar.getProgress() / MILLIS_PER_SECOND)
                .intensityZone(mIntensityZone)
                .build();

        // A target fragment of the wrong type throws from the cast; an unset target throws the
        // explicit exception.
        AddWorkoutListener dialogListener = (AddWorkoutListener)getTargetFragment();
        if(dialogListener == null)
            throw new ClassCastException("AddWorkoutListener getTargetFragment is not set");

        dialogListener.onAddWorkout(manualWorkoutSummary);
    }

    //endregion

    ////////////////////////////////////////////////////////////////////////////////
    // SeekBar Listeners
    ////////////////////////////////////////////////////////////////////////////////

    //region SeekBar Listeners & Watchers

    final SeekBar.OnSeekBarChangeListener mDurationSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Enforces the 5-minute floor, since SeekBar has no minimum here. setProgress
            // re-enters this callback with 300,000, which passes the check; the text is then
            // updated with 300 seconds.
            if(progress < FIVE_MINUTE_IN_MILLIS) {
                progress = FIVE_MINUTE_IN_MILLIS;
                seekBar.setProgress(FIVE_MINUTE_IN_MILLIS);
            }

            // Converts to seconds for updateDurationTextView, which multiplies back by 1000, so
            // sub-second progress is dropped from the display.
            updateDurationTextView(progress/MILLIS_PER_SECOND);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    //endregion

    ////////////////////////////////////////////////////////////////////////////////
    // Fragment Arguments
    ////////////////////////////////////////////////////////////////////////////////

    public static AddWorkoutDialogFragment newInstance(){
        // Takes no arguments; defaults are the HIGH zone and 45 minutes, set in the field
        // initializer and in initUI.
        return new AddWorkoutDialogFragment();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // LifecycleFragment And View Methods
    ////////////////////////////////////////////////////////////////////////////////

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_add_activity_dialog);

        // Binding happens only when the window exists, because the views live under its decor
        // view.
        Window window = dialog.getWindow();
        if (window != null) {
            mUnbinder = ButterKnife.bind(this , window.getDecorView());
        }

        // initUI runs before setListener, so the initial setProgress does not reach the listener,
        // and the text is set directly instead.
        initUI();

        setListener();

        return dialog;
    }

    private void setListener() {
        mDurationSeekBar.setOnSeekBarChangeListener(mDurationSeekBarListener);
    }

    private void initUI() {
        setupDurationSeekBar();

        setupHighButtonAsEnabled();
    }

    /**
     * Mirrors the HIGH default of mIntensityZone, so the highlight matches the zone that is sent
     * if the user never taps a button.
     */
    private void setupHighButtonAsEnabled() {
        // Set only high to be active at loading
        mHighIntensityLayout.setBackground(mEnabledHighIntensityDrawable);
        setButtonsToDisabled(mLowIntensityLayout, mModIntensityLayout);
    }

    private void setupDurationSeekBar() {
        // Maximum 9,000,000 ms is 2.5 hours; the seek bar range still starts at 0, and the
        // listener clamps values below 5 minutes.
        mDurationSeekBar.setMax(TWO_AND_HALF_HOURS_IN_MILLIS);
        mDurationSeekBar.setProgress(FORTY_FIVE_MINUTES_IN_MILLIS); // Start with forty five minutes

        updateDurationTextView(FORTY_FIVE_MINUTES_IN_MILLIS/MILLIS_PER_SECOND);
    }

    private void updateDurationTextView(final int seconds){
        // Rebuilds milliseconds from seconds for ConvertUtils, with the bound hour and minute
        // symbols. For example, 2700 seconds becomes 2,700,000 ms.
        mDurationTextView.setText(ConvertUtils.convertMillisToDuration(seconds * MILLIS_PER_SECOND, mHourSymbol, mMinuteSymbol));
    }

    //endregion
}
