/*
 * Yes/no test dialog with the question "DFU error?". Both buttons forward ERROR_CODE and this
 * fragment to the inherited listener, with the left button as yes and the right as no.
 */
package com.renvolix.android.fragments.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.renvolix.android.R;

public class OtaErrorTestFragment extends BaseTestDialogFragment {
    /**
     * Sent with each answer, so replies from this dialog can be told apart from the other test
     * dialogs.
     */
    public static final int ERROR_CODE = 4;

    @OnClick(R.id.button_left) void onLeftClicked() {
        mListener.onYesClicked(ERROR_CODE, this);
    }

    @OnClick(R.id.button_right) void onRightClicked() {
        mListener.onNoClicked(ERROR_CODE, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the parent's onCreateView so the label text is set on the view being
        // returned.
        mQuestionTextView.setText("DFU error?");
        return view;
    }
}
