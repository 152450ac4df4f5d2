/*
 * Untitled notice dialog shown when adding an alarm fails, with a fixed warning and a single
 * button that only dismisses it. It extends DialogFragment directly, so it keeps its own Unbinder.
 * That Unbinder is created when the dialog is built and released in onDestroyView.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class AddNewAlarmErrorDialogFragment extends DialogFragment {
    public static final String TAG = AddNewAlarmErrorDialogFragment.class.getCanonicalName();
    @BindView(R.id.textview_confirmation_warning) TextView mWarningTextView;
    @BindView(R.id.button_confirmation_placeholder) Button mConfirmButton;

    /**
     * Set in onCreateDialog and used in onDestroyView.
     */
    private Unbinder mUnbinder;

    @OnClick(R.id.button_confirmation_placeholder)
    void confirm() {
        dismiss();
    }

    public static AddNewAlarmErrorDialogFragment newInstance() {
        return new AddNewAlarmErrorDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_notitle_blue_button);

        // Binds against the dialog window's decor view, because the layout is set on the dialog
        // rather than returned as a fragment view.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        // Whatever text the layout holds is replaced with the alarm error strings on every dialog
        // creation.
        mWarningTextView.setText(getResources().getString(R.string.add_alarm_error_dialog_notification));
        mConfirmButton.setText(getResources().getString(R.string.add_alarm_error_dialog_okay));

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Relies on onCreateDialog having already set mUnbinder; there is no null check here.
        mUnbinder.unbind();
    }
}
