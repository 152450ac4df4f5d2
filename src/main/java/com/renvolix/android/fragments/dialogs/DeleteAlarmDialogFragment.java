/*
 * Shows a confirmation dialog for deleting the alarm at a given position, using a shared
 * two-button layout whose question and button text are set here. newInstance puts the position in
 * the arguments, onCreate reads it back, and onCreateDialog builds the window and binds the views.
 * The delete button passes this dialog and the position to the target fragment, which must
 * implement DeleteAlarmDialogListener. Cancel dismisses the dialog. Delete does not dismiss it
 * here; the listener gets the fragment as an argument.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

/**
 * Class used to show a dialog to confirm alarm deletion.
 */
public class DeleteAlarmDialogFragment extends DialogFragment {
    public static final String TAG = DeleteAlarmDialogFragment.class.getCanonicalName();
    /**
     * The position travels in the arguments under this key. Arguments are restored when the
     * fragment is recreated, so the position survives that.
     */
    private static final String BUNDLE_KEY = "alarmPosition";
    private int mAlarmPosition;
    private Unbinder mUnbinder;
    @BindView(R.id.textview_confirmation_grey_and_orange_button_instruction)
    TextView mInstructionTextView;
    @BindView(R.id.button_confirmation_placeholder)
    Button mDeleteButton;

    /**
     * DeleteAlarmDialog listener.
     */
    public interface DeleteAlarmDialogListener {
        /**
         * Method called when button delete is clicked.
         *
         * @param dialogFragment the dialog fragment
         * @param alarmPosition  The alarm position.
         */
        void onDeleteClicked(DialogFragment dialogFragment, int alarmPosition);
    }

    @OnClick(R.id.button_confirmation_placeholder)
    void onDeleteClicked() {
        // The cast runs before the null check. A target that does not implement the listener
        // throws ClassCastException here. With no target set, null casts without error and the
        // else branch throws.
        DeleteAlarmDialogListener targetFragment = (DeleteAlarmDialogListener) getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onDeleteClicked(this, mAlarmPosition);
        } else {
            throw new ClassCastException("DeleteAlarmDialogListener getTargetFragment is not set");
        }
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onCancelClicked() {
        this.dismiss();
    }

    public static DeleteAlarmDialogFragment newInstance(int alarmPosition) {
        DeleteAlarmDialogFragment dialogFragment = new DeleteAlarmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(BUNDLE_KEY, alarmPosition);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not made through newInstance, and then this
        // line throws.
        mAlarmPosition = getArguments().getInt(BUNDLE_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_and_orange_button);
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        // The text is set after the bind call, because the bound fields are null until then.
        mInstructionTextView.setText(R.string.delete_alarm_question);
        mDeleteButton.setText(R.string.delete_alarm_delete);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
