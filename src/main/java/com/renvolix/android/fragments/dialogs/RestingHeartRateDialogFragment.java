/*
 * Shows an explanation dialog whose text depends on an isSlice flag passed through the arguments.
 * newInstance stores the flag. onCreateView inflates and binds the layout, reads the flag, and
 * calls setupUi to choose one of two explanation strings and request a title-less window. The
 * got-it button dismisses the dialog, and onDestroyView releases the bindings.
 */
package com.renvolix.android.fragments.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class RestingHeartRateDialogFragment extends DialogFragment {

    private static final String KEY_IS_SLICE = "isSlice";

    /**
     * Copied from the arguments in onCreateView; it reads false before that.
     */
    private boolean isSlice;
    private Unbinder mUnbinder;

    @BindView(R.id.textview_rhr_description)
    TextView mDescriptionTextView;

    @OnClick(R.id.button_got_it)
    void onGotItClicked() {
        super.dismiss();
    }

    public static RestingHeartRateDialogFragment newInstance(boolean isSlice) {
        RestingHeartRateDialogFragment fragment = new RestingHeartRateDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_SLICE, isSlice);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resting_heart_rate_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A missing key reads as false, so the non-slice explanation is shown.
        isSlice = getArguments().getBoolean(KEY_IS_SLICE);
        setupUi();
        return view;
    }

    /**
     * Runs after binding, so mDescriptionTextView is set. It also runs before DialogFragment
     * attaches the view to the dialog, which requestFeature needs.
     */
    private void setupUi() {
        if(isSlice) {
            mDescriptionTextView.setText(R.string.settings_resting_heart_rate_explanation_slice);
        } else {
            mDescriptionTextView.setText(R.string.settings_resting_heart_rate_explanation);
        }

        // Requested before the returned view becomes the dialog's content, which is the only point
        // at which window features may still be changed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the description view field and the got-it listener.
        mUnbinder.unbind();
    }
}
