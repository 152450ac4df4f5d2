/*
 * Shows the fragment_low_battery layout in a title-less dialog whose OK button dismisses it and
 * then notifies the host through LowBatteryForDfuDialogFragmentListener. onAttach requires the
 * host context to implement that interface, and onDetach drops the reference again.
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

public class LowBatteryForDfuDialogFragment extends BaseDialogFragment {

    /**
     * Non-null only between onAttach and onDetach.
     */
    private LowBatteryForDfuDialogFragmentListener mListener;

    @OnClick(R.id.button_ok)
    void dismissFragment() {
        // The dialog is dismissed first, and then the host is told about the OK click.
        dismiss();
        mListener.onOkClicked();
    }

    public static LowBatteryForDfuDialogFragment newInstance() {
        return new LowBatteryForDfuDialogFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.fragment_low_battery);
        // Views are taken from the decor view because the content was set on the Dialog. mUnbinder
        // is a field of the base class.
        mUnbinder = ButterKnife.bind(this, d.getWindow().getDecorView());
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here at attach time with a message naming the
        // context, rather than on the first click.
        if (context instanceof LowBatteryForDfuDialogFragmentListener) {
            mListener = (LowBatteryForDfuDialogFragmentListener)context;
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

    public interface LowBatteryForDfuDialogFragmentListener {
        void onOkClicked();
    }
}
