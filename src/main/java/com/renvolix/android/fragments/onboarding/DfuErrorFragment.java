/*
 * Shows the error screen after a failed DFU and passes its three clickable views on to the hosting
 * activity, which must implement DfuErrorFragmentListener or onAttach throws. The fail count given
 * to newInstance travels in the argument Bundle and is read back in onCreate. In onCreateView it
 * decides whether the skip link becomes visible. The link is underlined whether or not it is
 * shown.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.onboarding.OnboardingErrorHandler;
import com.renvolix.android.fragments.base.BaseFragment;

public class DfuErrorFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onCreate; both go through this constant, so the stored
     * count is read back under the same key.
     */
    private static final String DFU_FINAL_COUNT_KEY = "dfu_fail_count";
    /**
     * With a limit of 2, the skip link stays hidden after one failure and appears from the second
     * onward (count >= 2).
     */
    private static final int DFU_FAIL_COUNT_LIMIT = 2;

    @BindView(R.id.textview_skip_dfu) TextView mSkipDfuTextView;

    private DfuErrorFragmentListener mListener;
    /**
     * Stays 0 when the fragment was created without arguments, which keeps the skip link hidden.
     */
    private int mDfuFailCount;

    @OnClick(R.id.button_try_again)
    void onTryAgainClicked() {
        // Hands the fixed code 4 to the shared onboarding error handler, which decides what it
        // means.
        mListener.handleError(4);
    }

    @OnClick(R.id.textview_dfu_error_troubleshoot)
    void onTroubleshootClicked() {
        mListener.onTroubleshootingClicked();
    }

    @OnClick(R.id.textview_skip_dfu)
    void onSkipDfuClicked() {
        mListener.onSkipDfu();
    }

    /**
     * Use this rather than the constructor so the count lives in the arguments Bundle and is
     * restored when the system recreates the fragment.
     */
    public static DfuErrorFragment newInstance(int dfuFailCount) {
        Bundle args = new Bundle();
        args.putInt(DFU_FINAL_COUNT_KEY, dfuFailCount);

        DfuErrorFragment fragment = new DfuErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle instance) {
        super.onCreate(instance);
        Bundle args = getArguments();

        if (args != null) {
            mDfuFailCount = args.getInt(DFU_FINAL_COUNT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dfu_error, container, false);
        // Binding has to happen before mSkipDfuTextView is touched below; the returned Unbinder is
        // kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        // Underline the Skip DFU text
        mSkipDfuTextView.setPaintFlags(mSkipDfuTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Reveal SKIP DFU after a set number of failed attempts
        if (mDfuFailCount >= DFU_FAIL_COUNT_LIMIT) {
            mSkipDfuTextView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the host type at attach time, so the click handlers can call mListener without
        // casting.
        if (context instanceof DfuErrorFragmentListener) {
            mListener = (DfuErrorFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement DfuErrorFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its former activity.
        mListener = null;
    }

    /**
     * Adds the skip action to OnboardingErrorHandler, which is where handleError and
     * onTroubleshootingClicked come from.
     */
    public interface DfuErrorFragmentListener extends OnboardingErrorHandler {
        void onSkipDfu();
    }
}
