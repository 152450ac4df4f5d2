/*
 * Shows the no-device-found screen with search-again, troubleshoot and skip actions, each
 * forwarded to the host activity through DeviceNotFoundFragmentListener. The onboarding flag
 * travels in the fragment arguments from newInstance, and onCreateView uses it to decide whether
 * the skip button is made visible.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;

public class DeviceNotFoundFragment extends BaseFragment {

    @BindView(R.id.button_troubleshoot) Button mTroubleshootButton;
    @BindView(R.id.button_skip_device_install) Button mSkipPairingButton;
    private static final String KEY_IS_ONBOARDING = "KEY_IS_ONBOARDING";
    private DeviceNotFoundFragmentListener mListener;

    /**
     * Creating the fragment this way puts the flag into the arguments, so it survives the system
     * recreating the fragment.
     */
    public static DeviceNotFoundFragment newInstance(boolean isOnboarding) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_ONBOARDING, isOnboarding);
        DeviceNotFoundFragment fragment = new DeviceNotFoundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments, as with a no-arg construction, fall back to false, which leaves the
        // skip button at its layout visibility.
        boolean isOnboarding = false;
        if (args != null) {
            isOnboarding = args.getBoolean(KEY_IS_ONBOARDING);
        }

        View view = inflater.inflate(R.layout.fragment_device_not_found, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // add underline under each button
        mTroubleshootButton.setPaintFlags(mTroubleshootButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags the buttons already have.
        mSkipPairingButton.setPaintFlags(mSkipPairingButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // only show skip pairing when during onboarding
        if (isOnboarding) {
            mSkipPairingButton.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @OnClick(R.id.button_search_again)
    void onSearchAgainClicked() {
        // Each click handler calls mListener directly, so it relies on onAttach having succeeded
        // and onDetach not yet having run.
        mListener.onSearchAgainClicked();
    }

    @OnClick(R.id.button_troubleshoot)
    void onTroubleshootClicked() {
        mListener.onViewTroubleshootClicked();
    }

    @OnClick(R.id.button_skip_device_install)
    void onSkipDeviceInstallClicked() {
        mListener.onSkipDeviceInstallClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host does not implement the listener, instead of failing
        // later on the first click.
        if (context instanceof DeviceNotFoundFragmentListener) {
            mListener = (DeviceNotFoundFragmentListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement DeviceNotFoundFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface DeviceNotFoundFragmentListener {

        void onSearchAgainClicked();

        void onViewTroubleshootClicked();

        void onSkipDeviceInstallClicked();
    }
}
