/*
 * Asks the user to confirm logout in a title-less dialog with logout and cancel buttons and
 * forwards both clicks to the host context, which must implement LogoutDialogListener. newInstance
 * stores whether the last save succeeded. onCreateDialog binds views and strings, then either
 * shows a warning and colours the logout button orange (flag false) or hides the warning view
 * (flag true). onAttach sets the listener that the click handlers use, and onDestroyView releases
 * the bindings.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class LogoutDialogFragment extends DialogFragment {

    public static final String TAG = LogoutDialogFragment.class.getCanonicalName();

    private static final String BUNDLE_KEY = "was_save_successful";

    @BindString(R.string.settings_logout_dialog_question_for_logout)
    String mTitleString;
    @BindString(R.string.settings_logout_dialog_logout_warning)
    String mWarningString;
    @BindString(R.string.settings_logout_dialog_logout_button)
    String mLogoutString;

    @BindView(R.id.textview_confirmation_grey_blue_button_instruction)
    TextView mInstructionTextView;

    @BindView(R.id.textview_confirmation_warning)
    TextView mWarningTextView;

    @BindView(R.id.button_confirmation_placeholder)
    Button mLogoutButton;

    /**
     * Assigned in onAttach, which throws instead of leaving it null when the context lacks the
     * interface.
     */
    private LogoutDialogListener mLogoutDialogListener;
    private Unbinder mUnbinder;

    public LogoutDialogFragment() {
    }

    /**
     * Each callback passes this fragment back to the host.
     */
    public interface LogoutDialogListener {
        void onLogoutClicked(DialogFragment dialogFragment);
        void onCancelClicked(DialogFragment dialogFragment);
    }

    @OnClick(R.id.button_confirmation_placeholder)
    void onLogoutClicked() {
        mLogoutDialogListener.onLogoutClicked(this);
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onCancelClicked() {
        mLogoutDialogListener.onCancelClicked(this);
    }

    /**
     * The flag only changes the dialog's look in onCreateDialog. False adds the warning and the
     * orange button; true hides the warning.
     */
    public static LogoutDialogFragment newInstance(boolean wasSaveSuccessful) {
        LogoutDialogFragment logoutDialogFragment = new LogoutDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_KEY, wasSaveSuccessful);
        logoutDialogFragment.setArguments(args);
        return logoutDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check turns a host without the interface into a ClassCastException whose
        // message names the context.
        if (context instanceof LogoutDialogListener) {
            mLogoutDialogListener = (LogoutDialogListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement LogoutDialogFragment.LogoutDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_blue_buttons);
        // Binding fills the three @BindString fields as well as the views, so the strings used
        // below are already loaded.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        mInstructionTextView.setText(mTitleString);
        // A missing key reads as false, so the warning variant is shown when the flag was never
        // stored.
        if (!getArguments().getBoolean(BUNDLE_KEY, false)) {
            mWarningTextView.setText(mWarningString);
            mLogoutButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.caution_orange));
        } else {
            mWarningTextView.setVisibility(View.GONE);
        }
        // The button label is set in both branches; only its colour depends on the flag.
        mLogoutButton.setText(mLogoutString);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder comes from onCreateDialog; unbinding clears the view fields and the click
        // listeners.
        mUnbinder.unbind();
    }
}
