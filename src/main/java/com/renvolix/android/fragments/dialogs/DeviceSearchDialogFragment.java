/*
 * Shows a searching dialog in which a progress bar fills from 0 to 100 over roughly five seconds
 * while a dot animation plays. onCreateView inflates and binds the layout, then startSearching
 * resets the count, posts mProgressRunnable to mHandler and starts the dots. The runnable adds one
 * step per tick and posts itself again until the count reaches 100.
 */
package com.renvolix.android.fragments.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

import pl.tajchert.sample.DotsTextView;

public class DeviceSearchDialogFragment extends BaseDialogFragment {

    public static final String TAG = DeviceSearchDialogFragment.class.getCanonicalName();

    @BindView(R.id.dots)
    DotsTextView mDotAnimationText;

    @BindView(R.id.progressbar_pairing)
    ProgressBar mProgressBar;

    Handler mHandler = new Handler();

    private final int SCAN_TIME_MS = 5000;
    /**
     * 5000 / 100 gives 50 ms between ticks, so the 100 increments take about SCAN_TIME_MS in
     * total.
     */
    private final int PROGRESS_DELAY_MS = SCAN_TIME_MS / 100;
    private int mProgress = 0;
    Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mProgress++;
            mProgressBar.setProgress(mProgress);
            // Stops rescheduling once mProgress reaches 100, so the tick that fills the bar is the
            // last one.
            if (mProgress < 100)
                mHandler.postDelayed(mProgressRunnable, PROGRESS_DELAY_MS);
        }
    };

    public static DeviceSearchDialogFragment newInstance() {
        return new DeviceSearchDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_search_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        startSearching();
        return v;
    }


    private void startSearching() {
        mProgress = 0;
        mHandler.post(mProgressRunnable);
        mDotAnimationText.start();
    }

    private void stopSearching() {
        mDotAnimationText.stop();
    }

}
