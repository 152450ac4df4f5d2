/*
 * Yes/no test dialog asking whether devices should be found. Both buttons report ERROR_CODE and
 * this fragment to the inherited listener: the left button as yes, the right as no.
 */
package com.renvolix.android.fragments.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.renvolix.android.R;

public class DeviceScanTestFragment extends BaseTestDialogFragment {

    /**
     * Passed with each answer so the listener can tell which test dialog replied.
     */
    public static final int ERROR_CODE = 3;

    @OnClick(R.id.button_left) void onLeftClicked() {
        mListener.onYesClicked(ERROR_CODE, this);
    }

    @OnClick(R.id.button_right) void onRightClicked() {
        mListener.onNoClicked(ERROR_CODE, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mQuestionTextView.setText("Should devices be found?");
        return view;
    }
}
