/*
 * A dialog that asks whether to leave during a firmware update. onAttach takes the hosting context
 * as the listener and throws if it does not implement the interface. onCreateDialog builds a
 * dialog without a title from the exit layout and binds the OK click to the decor view. onDetach
 * clears the listener.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

/**
 * Asks whether to leave while a firmware update runs. OK closes the dialog and tells the host,
 * which must implement LowBatteryForDfuDialogFragmentListener; back or a tap outside only closes
 * it.
 */
public class DfuExitDialogFragment extends BaseDialogFragment {
    /**
     * Uses the fully qualified class name as the tag.
     */
    public static final String TAG = DfuExitDialogFragment.class.getName();

    /**
     * Set only in onAttach and cleared in onDetach. onOkClicked assumes the fragment is attached
     * when it runs.
     */
    private LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener mListener;

    @OnClick(R.id.button_ok)
    void onOkClicked() {
        // The dialog is dismissed before the host is told, so the host reacts with the dialog
        // already going away.
        dismiss();
        mListener.onOkClicked();
    }

    public static DfuExitDialogFragment newInstance() {
        return new DfuExitDialogFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.fragment_dfu_exit);
        // There is no onCreateView view here, so the OK button is bound through the dialog
        // window's decor view. The unbinder is kept for BaseFragment's onDestroyView.
        mUnbinder = ButterKnife.bind(this, d.getWindow().getDecorView());
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking at attach time makes a host without the listener fail as soon as the fragment
        // is attached, instead of at the first OK click.
        if (context instanceof LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener) {
            mListener = (LowBatteryForDfuDialogFragment.LowBatteryForDfuDialogFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LowBatteryForDfuDialogFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
