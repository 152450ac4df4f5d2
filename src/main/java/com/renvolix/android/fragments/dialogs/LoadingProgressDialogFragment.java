/*
 * Shows a title-less dialog with a progress bar that keeps filling from 0 to 100 and wrapping
 * around, plus an optional message taken from the fragment arguments. newInstance stores the
 * message in the argument bundle. onCreateDialog inflates the layout, binds the views with
 * ButterKnife and applies the message. onStart and onStop start and cancel a Runnable on the main
 * thread that advances the bar, so the bar only animates while the fragment is started.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.fragments.base.BaseDialogFragment;

public class LoadingProgressDialogFragment extends BaseDialogFragment {

    public static final String TAG = LoadingProgressDialogFragment.class.getCanonicalName();

    private static final String BUNDLE_KEY = "progress_message";
    /**
     * The step delay is derived from this: 1000 / 100 = 10 ms per step, so one full sweep of 100
     * steps takes about a second.
     */
    public static final int CYCLE_TIME_MILLISECONDS = 1000;

    @BindView(R.id.progressbar_loading) ProgressBar mProgressBar;
    @BindView(R.id.textview_message) TextView mMessageTextView;

    /**
     * Step counter shown by the bar. It goes from 1 up to 100 and is reset to 0 right after 100 is
     * displayed.
     */
    private int mProgress = 0;

    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run adds 1, shows the value, wraps at 100 and reposts itself. For example, at 99 it
     * shows 100 and resets to 0, so the next run shows 1.
     */
    Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress += 1;
            mProgressBar.setProgress(mProgress);
            if (mProgress >= 100) {
                mProgress = 0;
            }
            // Reposting keeps the loop going until onStop removes the pending callback.
            mHandler.postDelayed(mProgressRunnable, CYCLE_TIME_MILLISECONDS/100);
        }
    };


    public static LoadingProgressDialogFragment newInstance() {
        // An empty message leaves the layout's own text in place, because onCreateDialog skips
        // setText for empty strings.
        return newInstance("");
    }

    public static LoadingProgressDialogFragment newInstance(String messageText) {
        LoadingProgressDialogFragment loadingProgressDialogFragment = new LoadingProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, messageText);
        loadingProgressDialogFragment.setArguments(args);
        return loadingProgressDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading_progress);
        // Views are looked up from the dialog window's decor view because the content was set on
        // the Dialog rather than returned as a fragment view.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        // The default of "" covers a bundle without the key, which also falls into the
        // keep-layout-text case.
        String customMessage = getArguments().getString(BUNDLE_KEY, "");
        if (!Internals.isEmpty(customMessage)) {
            mMessageTextView.setText(customMessage);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending post stops the Runnable from touching the progress bar while the
        // fragment is stopped.
        mHandler.removeCallbacks(mProgressRunnable);
    }
}
