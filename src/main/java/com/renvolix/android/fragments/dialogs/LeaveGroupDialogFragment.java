/*
 * Asks the user to confirm leaving a group and reports the confirmed list position to the host.
 * newInstance stores the position in the arguments. onAttach requires the host context to
 * implement OnLeaveClickedListener. onCreateDialog builds a titleless dialog, binds its views, and
 * adjusts spacing and text in code. Yes dismisses and reports the position, and Cancel only
 * dismisses.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;
import com.renvolix.android.utils.ConvertUtils;

public class LeaveGroupDialogFragment extends BaseDialogFragment {
    private static final String POSITION_KEY = "positionKey";
    /**
     * Set in onAttach from the host context, so it refers to the host that received this fragment.
     */
    private OnLeaveClickedListener mListener;

    @BindView(R.id.button_confirmation_placeholder)
    Button mPositiveButton;

    @BindView(R.id.button_confirmation_cancel)
    Button mNegativeButton;

    @BindView(R.id.linear_layout_buttons)
    LinearLayout mButtonsLayout;

    @BindView(R.id.textview_confirmation_grey_and_orange_button_instruction)
    TextView mMessageTextView;

    public interface OnLeaveClickedListener {
        void leaveClicked(int position);
    }

    @OnClick(R.id.button_confirmation_placeholder)
    void onPositiveButtonClick() {
        dismiss();
        // The position comes from the arguments set in newInstance. For example, newInstance(3)
        // reports leaveClicked(3).
        mListener.leaveClicked(getArguments().getInt(POSITION_KEY));
    }

    @OnClick(R.id.button_confirmation_cancel)
    void onNegativeButtonClick() {
        dismiss();
    }

    /**
     * The position is kept in the arguments so onPositiveButtonClick can read it back.
     */
    public static LeaveGroupDialogFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        LeaveGroupDialogFragment dialogFragment = new LeaveGroupDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation_grey_and_orange_button);
        // Binding must follow setContentView, because the code below reads the bound views.
        mUnbinder = ButterKnife.bind(this,
                dialog.getWindow().getDecorView());

        // The cast requires the button row's parent to give it margin layout params. The 30dp top
        // margin is converted to pixels for the current display density.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mButtonsLayout.getLayoutParams();
        marginParams.topMargin = ConvertUtils.convertDpToPixels(getActivity(), 30);
        mButtonsLayout.setLayoutParams(marginParams);

        // setTextSize(float) takes scaled pixels, so this is 16sp.
        mMessageTextView.setTextSize(16);
        int padding = ConvertUtils.convertDpToPixels(getActivity(), 51);
        mMessageTextView.setPadding(padding, 0, padding, 0);
        // Adds 5dp, in pixels, of extra space between lines and keeps the line height multiplier
        // at 1.
        mMessageTextView.setLineSpacing(ConvertUtils.convertDpToPixels(getActivity(), 5), 1);
        mMessageTextView.setText(getString(R.string.group_alert_leave));
        mNegativeButton.setText(getString(android.R.string.cancel));
        mPositiveButton.setText(getString(android.R.string.yes));
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnLeaveClickedListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement LeaveGroupDialogFragment.OnLeaveClickedListener");
        }
    }
}
