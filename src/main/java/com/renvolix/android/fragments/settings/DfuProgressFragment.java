/*
 * Shows the progress of a firmware update started from the device settings. onCreateView looks up
 * the bar and the two texts and then shows 0. After that, the hosting code calls updateProgress as
 * the package is sent and showRebootMessage once the band restarts. Both update methods do nothing
 * until the views have been looked up. The percent text always comes from the dfu_progress_percent
 * format string, with the number filled in.
 */
package com.renvolix.android.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;

/**
 * Progress of a firmware update started from the device settings. DfuActivity drives it: the
 * percentage while the package is sent, then the message that the band is rebooting.
 */
public class DfuProgressFragment extends BaseFragment {

    /**
     * Uses the canonical class name as the fragment tag.
     */
    public static final String TAG = DfuProgressFragment.class.getCanonicalName();

    /**
     * Null until onCreateView runs, and the update methods test it to tell whether the views exist
     * yet.
     */
    private ProgressBar mProgressBar;
    private TextView mProgressTextView;
    private TextView mMessageTextView;

    public static DfuProgressFragment newInstance() {
        return new DfuProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_dfu_progress, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_dfu);
        mProgressTextView = (TextView) view.findViewById(R.id.textview_dfu_progress);
        mMessageTextView = (TextView) view.findViewById(R.id.textview_dfu_message);
        // Starting at 0 means the screen never shows the layout's default values before the first
        // update.
        updateProgress(0);
        return view;
    }

    /**
     * @param progress percent sent, 0 to 100
     */
    public void updateProgress(int progress) {
        // Calls that arrive before onCreateView are ignored rather than failing on the null views.
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(progress);
        // The number is formatted into the string resource, so for example updateProgress(42) sets
        // the bar to 42 and fills the text with 42.
        mProgressTextView.setText(getString(R.string.dfu_progress_percent, progress));
        mMessageTextView.setText(R.string.dfu_progress_message);
    }

    public void showRebootMessage() {
        if (mProgressBar == null) {
            return;
        }
        // The bar's own maximum is used, so the bar is full and the text shows that maximum. With
        // a maximum of 100, the text shows 100.
        mProgressBar.setProgress(mProgressBar.getMax());
        mProgressTextView.setText(getString(R.string.dfu_progress_percent, mProgressBar.getMax()));
        mMessageTextView.setText(R.string.dfu_reboot_message);
    }
}
