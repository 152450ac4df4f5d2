/*
 * Edits an existing alarm. newInstance stores the alarm and its list position in the arguments,
 * and onCreate reads them back. onCreateDialog relabels the confirm button and copies the alarm's
 * time, repeat flag and days into the inherited picker, flag and day set. Confirm hands the
 * position and the current picker state to the target fragment; cancel only dismisses.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.data.AlarmSetting;
import com.renvolix.android.core.models.enums.DayOfWeek;

import java.util.Set;

public class EditExistingAlarmDialogFragment extends BaseEditAlarmDialogFragment {

    public static final String TAG = EditExistingAlarmDialogFragment.class.getCanonicalName();

    /**
     * Receives this dialog, the position given to newInstance, the TimePicker itself, and the
     * repeat flag and day set as they stand on confirm.
     */
    public interface EditAlarmDialogListener {
        void onEditAlarm(DialogFragment dialogFragment,int alarmPosition, TimePicker timePicker, boolean isRepeat, Set<DayOfWeek> daysSelected);
    }

    private static final String BUNDLE_KEY_ALARM = "alarmSetting";
    private static final String BUNDLE_KEY_POSITION = "alarmPosition";

    private int mAlarmPosition;
    private AlarmSetting mAlarmSetting;

    @BindView(R.id.button_confirm)
    Button mEditButton;

    //region Listeners
    @SuppressWarnings("unused")
    @OnClick(R.id.button_confirm)
    void onEditClicked() {
        // The cast throws ClassCastException if the target fragment does not implement the
        // interface; a missing target is reported with the same exception type below.
        EditAlarmDialogListener listener = (EditAlarmDialogListener) getTargetFragment();
        if (listener == null) {
            throw new ClassCastException("EditAlarmDialogListener getTargetFragment is not set");
        }

        // Passes the picker itself rather than its hour and minute.
        listener.onEditAlarm(this, mAlarmPosition, mTimePicker, mIsRepeat, mDaysSelected);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_cancel)
    void onCancelClicked() {
        dismiss();
    }
    //endregion

    //region Creation
    public static EditExistingAlarmDialogFragment newInstance(AlarmSetting alarmSetting, int alarmPosition) {
        EditExistingAlarmDialogFragment fragment = new EditExistingAlarmDialogFragment();

        Bundle args = new Bundle();
        // The framework keeps arguments across fragment re-creation, so the alarm and position
        // survive it.
        args.putInt(BUNDLE_KEY_POSITION, alarmPosition);
        args.putSerializable(BUNDLE_KEY_ALARM, alarmSetting);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance; with no arguments getArguments() returns null.
        mAlarmPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mAlarmSetting = (AlarmSetting) getArguments().getSerializable(BUNDLE_KEY_ALARM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStrings and setupUI dereference mEditButton and mTimePicker, so both must be non-null
        // once super.onCreateDialog returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStrings();
        setupUI();
        return dialog;
    }

    private void setupUI() {
        setupTimePicker();

        //set repeat stuff
        mIsRepeat = mAlarmSetting.isRepeating();
        updateRepeatButtonImageResource();

        mDaysSelected = mAlarmSetting.getDaysOfWeek();
        setupDaysTextViews();
    }

    /**
     * Only days in mDaysSelected get updateStyle; for an alarm on MONDAY and FRIDAY, just
     * mMondayTextView and mFridayTextView are restyled and the others keep their current look.
     */
    private void setupDaysTextViews() {
        if (mDaysSelected.contains(DayOfWeek.MONDAY))
            updateStyle(DayOfWeek.MONDAY, mMondayTextView);
        if (mDaysSelected.contains(DayOfWeek.TUESDAY))
            updateStyle(DayOfWeek.TUESDAY, mTuesdayTextView);
        if (mDaysSelected.contains(DayOfWeek.WEDNESDAY))
            updateStyle(DayOfWeek.WEDNESDAY, mWednesdayTextView);
        if (mDaysSelected.contains(DayOfWeek.THURSDAY))
            updateStyle(DayOfWeek.THURSDAY, mThursdayTextView);
        if (mDaysSelected.contains(DayOfWeek.FRIDAY))
            updateStyle(DayOfWeek.FRIDAY, mFridayTextView);
        if (mDaysSelected.contains(DayOfWeek.SATURDAY))
            updateStyle(DayOfWeek.SATURDAY, mSaturdayTextView);
        if (mDaysSelected.contains(DayOfWeek.SUNDAY))
            updateStyle(DayOfWeek.SUNDAY, mSundayTextView);
    }

    private void setupTimePicker() {
        // setHour and setMinute exist from API 23 (M); older devices use the deprecated
        // setCurrentHour and setCurrentMinute with the same values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker.setHour(mAlarmSetting.getAlarmTime().getHourOfDay());
            mTimePicker.setMinute(mAlarmSetting.getAlarmTime().getMinuteOfHour());
        } else {
            //noinspection deprecation
            mTimePicker.setCurrentHour(mAlarmSetting.getAlarmTime().getHourOfDay());
            //noinspection deprecation
            mTimePicker.setCurrentMinute(mAlarmSetting.getAlarmTime().getMinuteOfHour());
        }
    }

    private void setStrings() {
        mEditButton.setText(R.string.edit_alarm_edit);
    }
    //endregion
}
