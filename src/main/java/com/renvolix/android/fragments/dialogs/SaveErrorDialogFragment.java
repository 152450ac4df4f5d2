/*
 * Shows a dialog saying that saving failed, with a try-again button and a cancel button. It reuses
 * the confirmation layout, fills it from four bound string resources, and hides the warning line.
 * Try-again dismisses the dialog and then calls the host's SaveErrorDialogListener, while cancel
 * only dismisses. The listener comes from casting the attached context, and mUnbinder is inherited
 * from BaseDialogFragment.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

public class SaveErrorDialogFragment extends BaseDialogFragment {

    public static final String TAG = SaveErrorDialogFragment.class.getCanonicalName();

    @BindView(R.id.button_confirmation_cancel)
    Button mCancelButton;
    @BindView(R.id.button_confirmation_placeholder)
    Button mTryAgainButton;
    @BindView(R.id.textview_confirmation_grey_blue_button_instruction)
    TextView mInstructionTextView;
    @BindView(R.id.textview_confirmation_warning)
    TextView mWarningTextView;

    /**
     * These strings are filled from resources by the binding constructor. They are null until
     * ButterKnife.bind runs in onCreateDialog.
     */
    @BindString(R.string.device_settings_error_occurred_while_saving_line1)
    String mInstructionStringP1;
    @BindString(R.string.device_settings_error_occurred_while_saving_line2)
    String mInstructionStringP2;
    @BindString(R.string.device_settings_cancel)
    String mCancelString;
    @BindString(R.string.device_settings_try_again)
    String mTryAgainString;

    /**
     * Holds the two instruction lines joined by a newline. For example, "A" and "B" give "A\nB",
     * which shows on two lines.
     */
    String mInstructionString;
    private SaveErrorDialogListener mSaveErrorDialogListener;

    @OnClick(R.id.button_confirmation_placeholder)
    void onTryAgainClicked() {
        dismiss();
        mSaveErrorDialogListener.onTryAgainClicked();
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onCancelClicked() {
        // No listener call here, so the host is not told when the user cancels.
        dismiss();
    }

    public static SaveErrorDialogFragment newInstance() {
        return new SaveErrorDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_blue_buttons);
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        // This must come after the bind call above. Before it, both parts are null and the text
        // would read "null\nnull".
        mInstructionString = mInstructionStringP1 + "\n" + mInstructionStringP2;
        mInstructionTextView.setText(mInstructionString);
        // GONE rather than empty text, so the warning line takes up no space in the shared layout.
        mWarningTextView.setVisibility(View.GONE);
        mTryAgainButton.setText(mTryAgainString);
        mCancelButton.setText(mCancelString);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener gets a ClassCastException naming it.
            mSaveErrorDialogListener = (SaveErrorDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SaveErrorDialogFragment.SaveErrorDialogListener");
        }
    }

    public interface SaveErrorDialogListener {
        void onTryAgainClicked();
    }
}
