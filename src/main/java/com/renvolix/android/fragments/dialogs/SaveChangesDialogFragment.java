/*
 * Shows a title-less dialog that asks whether to save changes, and passes the user's choice to the
 * hosting activity. onAttach casts the host context to SaveChangesListener. onCreateDialog builds
 * the dialog from the shared confirmation layout, binds its views, then replaces their texts. Each
 * button handler dismisses the dialog and then calls the listener. The Unbinder stored during
 * onCreateDialog releases those bindings in onDestroyView.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class SaveChangesDialogFragment extends DialogFragment {

    public static final String TAG = SaveChangesDialogFragment.class.getCanonicalName();

    /**
     * The host activity must implement this, or onAttach throws a ClassCastException naming the
     * host.
     */
    public interface SaveChangesListener {
        void onSaveClicked();

        void onDiscardClicked();
    }

    @BindView(R.id.button_confirmation_cancel)
    Button mDiscardButton;
    @BindView(R.id.button_confirmation_placeholder)
    Button mSaveButton;
    @BindView(R.id.textview_confirmation_grey_blue_button_instruction)
    TextView mInstructionTextView;
    @BindView(R.id.textview_confirmation_warning)
    TextView mWarningTextView;

    private SaveChangesListener mSaveDialogListener;
    private Unbinder mUnbinder;

    @OnClick(R.id.button_confirmation_placeholder)
    void onSaveClicked() {
        // The listener is the context stored in onAttach, and this class never clears it, so it is
        // set whenever a click can arrive.
        dismiss();
        mSaveDialogListener.onSaveClicked();
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onDiscardClicked() {
        dismiss();
        mSaveDialogListener.onDiscardClicked();
    }

    public static SaveChangesDialogFragment newInstance() {
        return new SaveChangesDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_blue_buttons);
        // Views are bound against the dialog's decor view, not a fragment view. The bound fields
        // stay null until this call, so all text setup must come after it.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        mInstructionTextView.setText(getString(R.string.dialog_save_your_changes_question));
        // The layout is shared with other dialogs. Here the warning line is left visible but
        // blank.
        mWarningTextView.setText("");
        mSaveButton.setText(getString(R.string.dialog_save_your_changes_save));
        mDiscardButton.setText(getString(R.string.dialog_save_your_changes_discard));
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mSaveDialogListener = (SaveChangesListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the host, so a wrongly wired activity is easy to
            // spot.
            throw new ClassCastException(context.toString()
                    + " must implement SaveChangesDialogFragment.SaveChangesListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is assigned only in onCreateDialog. Calling unbind a second time on the same
        // binding throws IllegalStateException.
        mUnbinder.unbind();
    }
}
