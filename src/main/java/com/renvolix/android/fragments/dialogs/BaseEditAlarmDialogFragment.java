/*
 * Builds an untitled dialog that holds a time picker, a repeat checkbox and seven day labels, and
 * keeps the set of chosen weekdays in step with how those labels look. onCreateDialog inflates the
 * layout and binds the views, and after that the click handlers run. A repeat click flips
 * mIsRepeat, then fills or empties mDaysSelected and recolors all seven labels at once. A day
 * click toggles that one day in the set and then recolors only its label from the set. Bound view
 * fields can be used only between onCreateDialog and onDestroyView, which releases the bindings.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.DayOfWeek;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for fragment dialogs used to edit an alarm.
 */
public abstract class BaseEditAlarmDialogFragment extends DialogFragment {

    protected Unbinder mUnbinder;
    @BindView(R.id.picker_time)
    TimePicker mTimePicker;
    @BindView(R.id.button_repeat_checkbox)
    ImageButton mRepeatButton;
    /**
     * Starts false and decides which checkbox image is shown. Any day click sets it to true, and a
     * repeat click flips it.
     */
    protected boolean mIsRepeat;
    @BindView(R.id.textview_mon)
    TextView mMondayTextView;
    @BindView(R.id.textview_tues)
    TextView mTuesdayTextView;
    @BindView(R.id.textview_wed)
    TextView mWednesdayTextView;
    @BindView(R.id.textview_thurs)
    TextView mThursdayTextView;
    @BindView(R.id.textview_friday)
    TextView mFridayTextView;
    @BindView(R.id.textview_saturday)
    TextView mSaturdayTextView;
    @BindView(R.id.textview_sunday)
    TextView mSundayTextView;

    /**
     * Starts empty. selectAllDays and unselectAllDays assign a new set instead of changing this
     * one, so any reference kept to the old set stops tracking the selection.
     */
    protected Set<DayOfWeek> mDaysSelected = new HashSet<>();

    /**
     * The checkbox, its surrounding row and its label all share this handler, so a tap on any of
     * the three flips the repeat state once.
     */
    @OnClick({ R.id.button_repeat_checkbox, R.id.layout_repeat, R.id.textview_repeat })
    void onRepeatClicked() {
        mIsRepeat = !mIsRepeat;
        setAllRepeatState();
        updateRepeatButtonImageResource();
    }

    /**
     * Turning repeat on selects all seven days. Turning it off empties the set, and this is the
     * only path that can empty it, because updateDaysSelected never removes the last remaining
     * day.
     */
    protected void setAllRepeatState() {
        if (mIsRepeat) {
            selectAllDays();
            selectAllTextView();
        } else {
            unselectAllDays();
            unselectAllTextView();
        }
    }

    protected void updateRepeatButtonImageResource() {
        if (mIsRepeat) {
            mRepeatButton.setImageResource(R.drawable.checkbox_checked);
        } else {
            mRepeatButton.setImageResource(R.drawable.checkbox);
        }
    }

    @OnClick(R.id.textview_mon)
    void onMondayClicked() {
        // The set must be updated before updateStyle runs, because updateStyle reads the set to
        // choose the color. In the reverse order the label would show the previous state.
        updateDaysSelected(DayOfWeek.MONDAY);
        updateStyle(DayOfWeek.MONDAY, mMondayTextView);
    }

    @OnClick(R.id.textview_tues)
    void onTuesdayClicked() {
        updateDaysSelected(DayOfWeek.TUESDAY);
        updateStyle(DayOfWeek.TUESDAY, mTuesdayTextView);
    }

    @OnClick(R.id.textview_wed)
    void onWednesdayClicked() {
        updateDaysSelected(DayOfWeek.WEDNESDAY);
        updateStyle(DayOfWeek.WEDNESDAY, mWednesdayTextView);
    }

    @OnClick(R.id.textview_thurs)
    void onThursdayClicked() {
        updateDaysSelected(DayOfWeek.THURSDAY);
        updateStyle(DayOfWeek.THURSDAY, mThursdayTextView);

    }

    @OnClick(R.id.textview_friday)
    void onFridayClicked() {
        updateDaysSelected(DayOfWeek.FRIDAY);
        updateStyle(DayOfWeek.FRIDAY, mFridayTextView);
    }

    @OnClick(R.id.textview_saturday)
    void onSaturdayClicked() {
        updateDaysSelected(DayOfWeek.SATURDAY);
        updateStyle(DayOfWeek.SATURDAY, mSaturdayTextView);
    }

    @OnClick(R.id.textview_sunday)
    void onSundayClicked() {
        updateDaysSelected(DayOfWeek.SUNDAY);
        updateStyle(DayOfWeek.SUNDAY, mSundayTextView);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_base_edit_alarm_dialog);
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        // Applies the current mIsRepeat to the checkbox image. Otherwise the image is refreshed
        // only by clicks.
        updateRepeatButtonImageResource();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields. It may run only once per binding, so each new dialog
        // view needs a new bind.
        mUnbinder.unbind();
    }


    /**
     * Example: with {MONDAY}, clicking MONDAY keeps it, because size 1 is below 2. With {MONDAY,
     * TUESDAY}, clicking TUESDAY leaves {MONDAY}. Any day click also forces repeat on, so with
     * repeat off and an empty set one click gives a one-day repeat.
     */
    protected void updateDaysSelected(DayOfWeek day) {
        mIsRepeat = true;
        updateRepeatButtonImageResource();
        if (mDaysSelected.contains(day)) {
            // At least one day must stay selected
            boolean canUnselect = mDaysSelected.size() >= 2;
            if (canUnselect) {
                mDaysSelected.remove(day);
            }
        } else {
            mDaysSelected.add(day);
        }
    }

    protected void selectAllDays() {
        // Fills the set with every DayOfWeek constant.
        mDaysSelected = new HashSet<>(Arrays.asList(DayOfWeek.values()));
    }

    protected void unselectAllDays() {
        mDaysSelected = new HashSet<>();
    }


    protected void updateStyle(DayOfWeek day, TextView dayText) {
        if (mDaysSelected.contains(day)) {
            selectTextView(dayText);
        } else {
            unselectTextView(dayText);
        }
    }

    /**
     * Selected labels get a blue background and white text. unselectTextView uses a light gray
     * background and dark gray text.
     */
    protected void selectTextView(TextView textView) {
        textView.setBackgroundColor(getResources().getColor(R.color.link_blue));
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    protected void unselectTextView(TextView textView) {
        textView.setBackgroundColor(getResources().getColor(R.color.light_gray2));
        textView.setTextColor(getResources().getColor(R.color.darkgray2));
    }

    /**
     * Recolors all seven labels without reading mDaysSelected, so callers must change the set to
     * match, as setAllRepeatState does.
     */
    protected void selectAllTextView() {
        selectTextView(mMondayTextView);
        selectTextView(mTuesdayTextView);
        selectTextView(mWednesdayTextView);
        selectTextView(mThursdayTextView);
        selectTextView(mFridayTextView);
        selectTextView(mSaturdayTextView);
        selectTextView(mSundayTextView);
    }

    protected void unselectAllTextView() {
        unselectTextView(mMondayTextView);
        unselectTextView(mTuesdayTextView);
        unselectTextView(mWednesdayTextView);
        unselectTextView(mThursdayTextView);
        unselectTextView(mFridayTextView);
        unselectTextView(mSaturdayTextView);
        unselectTextView(mSundayTextView);
    }

}
