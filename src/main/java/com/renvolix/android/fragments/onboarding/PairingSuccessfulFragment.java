/*
 * A screen shown after pairing that offers to install firmware. Its button forwards to the host's
 * onStartInstallClicked. onAttach requires the hosting context to implement
 * PairingSuccessfulFragmentListener and throws otherwise. onCreateView inflates the layout and
 * binds the click, and onDetach drops the host reference.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;

/**
 * Shown after pairing when new firmware is ready for the band. The host must implement
 * PairingSuccessfulFragmentListener and starts the install.
 */
public class PairingSuccessfulFragment extends BaseFragment {

    /**
     * Valid only while the fragment is attached.
     */
    private PairingSuccessfulFragmentListener mListener;

    public PairingSuccessfulFragment() {
    }

    @OnClick(R.id.button_start_install)
    void onStartInstallClicked() {
        // This relies on the fragment being attached, which is when mListener is set.
        mListener.onStartInstallClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_successful, container, false);
        // BaseFragment's onDestroyView releases this unbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host without the listener fail when the fragment is attached.
        if (context instanceof PairingSuccessfulFragmentListener) {
            mListener = (PairingSuccessfulFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PairingSuccessfulFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference releases the host after detach.
        mListener = null;
    }

    public interface PairingSuccessfulFragmentListener {
        void onStartInstallClicked();
    }
}
