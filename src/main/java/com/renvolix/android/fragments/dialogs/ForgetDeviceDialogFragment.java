/*
 * Asks the user to confirm forgetting a device. onAttach requires the host context to implement
 * ForgetDeviceDialogListener. onCreateDialog builds a titleless Dialog from a generic two-button
 * confirmation layout, binds its views and strings, and fills in the question and the forget
 * label. Both buttons only report to the listener, and onDestroyView releases the bindings.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class ForgetDeviceDialogFragment extends DialogFragment {

    public static final String TAG = ForgetDeviceDialogFragment.class.getCanonicalName();

    @BindView(R.id.button_confirmation_placeholder)
    Button mForgetButton;

    @BindString(R.string.settings_forget_dialog_forget_device_button)
    String mForgetString;

    @BindView(R.id.textview_confirmation_grey_and_orange_button_instruction)
    TextView mInstructionTextView;

    @BindString(R.string.settings_forget_device_dialog_question_for_forget_device)
    String mForgetDeviceQuestionString;

    private ForgetDeviceDialogListener mForgetDeviceDialogListener;
    private Unbinder mUnbinder;

    /**
     * Both callbacks get this fragment; it never dismisses itself, so closing the dialog is up to
     * the listener.
     */
    public interface ForgetDeviceDialogListener {
        void onForgetClicked(DialogFragment dialog);

        void onCancelClicked(DialogFragment dialog);
    }

    @OnClick(R.id.button_confirmation_placeholder)
    void onForgetDeviceClicked() {
        mForgetDeviceDialogListener.onForgetClicked(this);
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onCancelClicked() {
        mForgetDeviceDialogListener.onCancelClicked(this);
    }

    public static ForgetDeviceDialogFragment newInstance() {
        return new ForgetDeviceDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context, not a target fragment, must be the listener; any other host fails at
        // attach time.
        if (context instanceof ForgetDeviceDialogListener) {
            mForgetDeviceDialogListener = (ForgetDeviceDialogListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement ForgetDeviceDialogFragment.mForgetDeviceDialogListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_and_orange_button);
        // Binding runs after setContentView so the decor view already holds the layout's views; it
        // also fills the two @BindString fields used just below.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        mInstructionTextView.setText(mForgetDeviceQuestionString);
        mForgetButton.setText(mForgetString);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only in onCreateDialog, which must have run before this point.
        mUnbinder.unbind();
    }
}
