/*
 * Dialog for creating an alarm, built on BaseEditAlarmDialogFragment, which supplies the time
 * picker, the repeat flag and the selected days. Cancel only dismisses. Confirm passes those
 * values and the dialog itself to the target fragment, which must implement
 * AddNewAlarmDialogListener. Confirm does not dismiss, so the dialog stays open unless the
 * listener closes it through the reference it receives.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TimePicker;

import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.DayOfWeek;

import java.util.Set;

public class AddNewAlarmDialogFragment extends BaseEditAlarmDialogFragment {

    @SuppressWarnings("unused")
    public static final String TAG = AddNewAlarmDialogFragment.class.getCanonicalName();

    ///////////////////////
    // CALLBACK INTERFACES
    ///////////////////////

    public interface AddNewAlarmDialogListener {
        void onAddNewAlarm(@NonNull AddNewAlarmDialogFragment dialog, @NonNull TimePicker timePicker, boolean isRepeat, @Nullable Set<DayOfWeek> daysSelected);
    }

    ///////////////////
    /// VIEW BINDINGS
    ///////////////////

    @OnClick(R.id.button_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.button_confirm)
    void onAddClicked() {
        // The cast runs before the null check. A target fragment of another type therefore throws
        // ClassCastException from the cast itself, and a missing target throws the explicit one
        // below.
        AddNewAlarmDialogListener dialogListener = (AddNewAlarmDialogListener) getTargetFragment();
        if (dialogListener == null)
            throw new ClassCastException("AddNewAlarmDialogListener getTargetFragment is not set");

        // Passes the live TimePicker rather than a copied time, so the listener reads the hour and
        // minute directly from the view.
        dialogListener.onAddNewAlarm(this, mTimePicker, mIsRepeat, mDaysSelected);
    }

    ///////////////////////
    /// FRAGMENT ARGUMENTS
    ///////////////////////

    public static AddNewAlarmDialogFragment newInstance() {
        // Takes no arguments; all initial state comes from the base class.
        return new AddNewAlarmDialogFragment();
    }

    ///////////////////
    // FRAGMENT LOGIC
    ///////////////////

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adds nothing beyond the base dialog setup.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }
}
