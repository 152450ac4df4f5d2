/*
 * An error screen shown while Bluetooth is off. Its button reports BLUETOOTH_DISABLED to the host.
 * onAttach takes the hosting context as the OnboardingErrorHandler and throws if it is not one.
 * onCreateView inflates the layout and binds the click. onDetach clears the handler.
 */
package com.renvolix.android.fragments.dialogs;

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
 * Error screen for Bluetooth being off. Its button reports the error to the host, which must
 * implement OnboardingErrorHandler and turns Bluetooth on.
 */
public class EnableBluetoothFragment extends BaseFragment {

    /**
     * Non-null only between onAttach and onDetach.
     */
    private OnboardingErrorHandler mListener;

    public EnableBluetoothFragment() {
    }

    @OnClick(R.id.button_enable_bluetooth)
    void onEnableBluetoothClicked() {
        // Only the error code is sent; the host decides how to react to it.
        mListener.handleError(OnboardingErrorCode.BLUETOOTH_DISABLED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enable_bluetooth, container, false);
        // The unbinder is stored for BaseFragment, whose onDestroyView releases it.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the interface fails here, during attach, not on the first button
        // press.
        if (context instanceof OnboardingErrorHandler) {
            mListener = (OnboardingErrorHandler) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnboardingErrorHandler");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding on to the host after detach.
        mListener = null;
    }
}
