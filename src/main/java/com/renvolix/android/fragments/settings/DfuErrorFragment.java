/*
 * An error screen for a firmware update that failed from the device settings. onAttach takes the
 * hosting context as the DfuErrorFragmentListener and throws ClassCastException if it is not one.
 * onCreateView sets plain click listeners on the try-again button and the troubleshoot text, each
 * calling straight into that listener. ButterKnife is not used, so mUnbinder stays null and
 * BaseFragment's onDestroyView has nothing to release.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;

/**
 * Shown when a firmware update from the device settings fails: try again, or open the
 * troubleshooting page. The host must implement DfuErrorFragmentListener.
 */
public class DfuErrorFragment extends BaseFragment {

    /**
     * Uses the canonical class name as the fragment tag.
     */
    public static final String TAG = DfuErrorFragment.class.getCanonicalName();

    private DfuErrorFragmentListener mListener;

    public interface DfuErrorFragmentListener {
        void tryAgain();

        void onTroubleshootClicked();
    }

    public static DfuErrorFragment newInstance() {
        return new DfuErrorFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here, at attach time, rather than on a click.
        if (context instanceof DfuErrorFragmentListener) {
            mListener = (DfuErrorFragmentListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement DfuErrorFragment.DfuErrorFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_dfu_error, container, false);
        // The lambda reads mListener when the click happens, not when the view is created, so it
        // uses the host from the current attach.
        view.findViewById(R.id.button_dfu_try_again).setOnClickListener(v -> mListener.tryAgain());
        // The troubleshoot entry is a TextView that acts as a link, and it calls the listener in
        // the same way as the button.
        view.findViewById(R.id.textview_dfu_troubleshoot).setOnClickListener(v -> mListener.onTroubleshootClicked());
        return view;
    }
}
