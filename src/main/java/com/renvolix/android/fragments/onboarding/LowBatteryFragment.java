package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.onboarding.OnboardingErrorCode;
import com.renvolix.android.activities.onboarding.OnboardingErrorHandler;
import com.renvolix.android.fragments.base.BaseFragment;

/**
 * Error screen for a band whose battery is too low for a firmware update. OK reports the low
 * battery error to the host, which must implement OnboardingErrorHandler.
 */
public class LowBatteryFragment extends BaseFragment {

    private OnboardingErrorHandler mListener;

    public LowBatteryFragment() {
    }

    @OnClick(R.id.button_ok)
    void onTryAgainClicked() {
        mListener.handleError(OnboardingErrorCode.LOW_BATTERY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout as LowBatteryForDfuDialogFragment's.
        View view = inflater.inflate(R.layout.fragment_low_battery, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingErrorHandler) {
            mListener = (OnboardingErrorHandler) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnboardingErrorHandler");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
