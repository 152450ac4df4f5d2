/*
 * Shows the pairing-timeout screen with two actions, both forwarded to the hosting activity, which
 * must implement OnboardingErrorHandler. Try again calls handleError with code 2, and troubleshoot
 * calls onTroubleshootingClicked. The troubleshoot text is underlined when the view is created.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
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

public class PairingTimeoutFragment extends BaseFragment {

    private OnboardingErrorHandler mListener;

    @BindView(R.id.button_view_troubleshoot)
    TextView mTroubleshootButton;

    public PairingTimeoutFragment() {
    }

    @OnClick(R.id.button_try_again)
    void onTryAgainClicked() {
        mListener.handleError(2);
    }

    @OnClick(R.id.button_view_troubleshoot)
    void onTroubleshootClicked() {
        mListener.onTroubleshootingClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_timeout, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // ORing in the underline flag keeps the text's existing paint flags.
        mTroubleshootButton.setPaintFlags(mTroubleshootButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach, before any click can call through mListener.
        if (context instanceof OnboardingErrorHandler) {
            mListener = (OnboardingErrorHandler) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnboardingErrorHandler");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        mListener = null;
    }

}
