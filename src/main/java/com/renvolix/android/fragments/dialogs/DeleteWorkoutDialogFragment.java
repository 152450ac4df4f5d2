/*
 * Asks for confirmation before one workout is deleted, using the shared grey-and-orange
 * confirmation layout. newInstance stores the workout position in the arguments. onCreateDialog
 * builds a dialog without a title, binds its views and puts in the workout texts. Delete dismisses
 * the dialog and passes the stored position to the target fragment. Cancel only dismisses it. The
 * caller must set a target fragment that implements DeleteWorkoutDialogListener before a delete
 * click.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

/**
 * Asks before a workout is deleted. The answer goes to the target fragment, with the position the
 * dialog was created for.
 */
public class DeleteWorkoutDialogFragment extends BaseDialogFragment {

    /**
     * Arguments key for the position; newInstance writes it and onDeleteClicked reads it back.
     */
    private static final String BUNDLE_KEY = "workoutPosition";

    @BindView(R.id.textview_confirmation_grey_and_orange_button_instruction)
    TextView mInstructionTextView;
    @BindView(R.id.button_confirmation_placeholder)
    Button mDeleteButton;

    public interface DeleteWorkoutDialogListener {
        void onDeleteWorkout(int position);
    }

    /**
     * The position lives in the arguments, not in a field, so it survives the fragment being
     * recreated. For example, newInstance(3) later leads to onDeleteWorkout(3).
     */
    public static DeleteWorkoutDialogFragment newInstance(int position) {
        DeleteWorkoutDialogFragment dialogFragment = new DeleteWorkoutDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(BUNDLE_KEY, position);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @OnClick(R.id.button_confirmation_placeholder)
    void onDeleteClicked() {
        dismiss();
        // The cast throws ClassCastException if the target fragment does not implement the
        // listener. A null target passes the cast and is caught by the check below.
        DeleteWorkoutDialogListener listener = (DeleteWorkoutDialogListener) getTargetFragment();
        if (listener == null) {
            throw new ClassCastException("DeleteWorkoutDialogListener getTargetFragment is not set");
        }
        listener.onDeleteWorkout(getArguments().getInt(BUNDLE_KEY));
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_and_orange_button);
        // The views belong to the dialog window, not to a view from onCreateView, so binding uses
        // the decor view. The binding must happen before the setText calls below, which use the
        // bound fields.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        // The layout is shared with other confirmation dialogs, so the workout-specific question
        // and button label are set here.
        mInstructionTextView.setText(R.string.day_detail_delete_workout_question);
        mDeleteButton.setText(R.string.day_detail_delete_workout_delete);
        return dialog;
    }
}
