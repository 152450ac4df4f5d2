/*
 * Shows a titleless dialog that explains the heart-rate sampling modes and closes when its single
 * button is tapped. onCreateDialog inflates the layout into a plain Dialog, then binds views and
 * string resources from the window's decor view. setupStrings fills the title, a body built from
 * two explanation strings, and the button label. The binding kept in mUnbinder is released in
 * onDestroyView.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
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

public class HrSamplingModeDialogFragment extends DialogFragment {

    public static final String TAG = HrSamplingModeDialogFragment.class.getCanonicalName();

    @BindView(R.id.textview_confirmation_warning)
    TextView mContentTextView;

    @BindView(R.id.button_confirmation_placeholder)
    Button mGotItButton;

    @BindView(R.id.textview_confirmation_grey_blue_button_instruction)
    TextView mTitleTextView;

    private Unbinder mUnbinder;

    @BindString(R.string.hr_sampling_mode_title)
    String mTitleString;

    @BindString(R.string.hr_sampling_mode_auto_explaination)
    String mAutoExplainationString;

    @BindString(R.string.hr_sampling_mode_always_explaination)
    String mAlwaysExplainationString;

    @BindString(R.string.dialog_button_got_it)
    String mGotItString;

    /**
     * Reached through the click listener that the binding attaches to the button; it only
     * dismisses the dialog.
     */
    @OnClick(R.id.button_confirmation_placeholder)
    void onGotItClicked() {
        super.dismiss();
    }

    public static HrSamplingModeDialogFragment newInstance() {
        return new HrSamplingModeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hr_sampling_mode);
        // Binding must come after setContentView so the views exist, and before setupStrings,
        // which reads the bound view and string fields.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        setupStrings();
        return dialog;
    }

    private void setupStrings() {
        mTitleTextView.setText(mTitleString);
        // The two explanations are joined with a blank line between them, so the auto text appears
        // above the always text.
        mContentTextView.setText(mAutoExplainationString + "\n\n" + mAlwaysExplainationString);
        mGotItButton.setText(mGotItString);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is assigned only in onCreateDialog, so this relies on the dialog having been
        // created first.
        mUnbinder.unbind();
    }
}
