/*
 * Shows a "save successful" dialog that dismisses itself 2000 ms after the fragment starts.
 * onStart posts the dismissal on a main-thread Handler and onStop removes it. If the dialog is
 * stopped before the delay ends, nothing fires, and the next onStart waits the full 2000 ms again.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Window;

import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

public class SaveSuccessfulDialogFragment extends BaseDialogFragment {

    public static final String TAG = SaveSuccessfulDialogFragment.class.getCanonicalName();

    /**
     * Delay in milliseconds between onStart and the automatic dismissal.
     */
    private static final int DISPLAY_DURATION_MILLIS = 2000;

    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * dismissAllowingStateLoss lets the dismissal commit even after the host's state has been
     * saved, where plain dismiss would throw.
     */
    Runnable mProgressRunnable = () -> {
        dismissAllowingStateLoss();
    };


    public static SaveSuccessfulDialogFragment newInstance() {
        return new SaveSuccessfulDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_successful);
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mHandler.postDelayed(mProgressRunnable, DISPLAY_DURATION_MILLIS);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending callback keeps a stopped dialog from being dismissed while it is in
        // the background.
        mHandler.removeCallbacks(mProgressRunnable);
    }
}
