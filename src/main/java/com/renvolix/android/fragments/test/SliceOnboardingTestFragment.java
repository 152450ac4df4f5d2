/*
 * Test dialog asking "Slice?" whose two buttons only dismiss it. Unlike the other test dialogs, it
 * reports nothing to the listener and has no error code.
 */
package com.renvolix.android.fragments.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.renvolix.android.R;

public class SliceOnboardingTestFragment extends BaseTestDialogFragment {

    @OnClick(R.id.button_left) void onLeftClicked() {
        // Left and right do the same thing here: both simply close the dialog.
        dismiss();
    }

    @OnClick(R.id.button_right) void onRightClicked() {
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after the parent's onCreateView so the returned view shows this question.
        mQuestionTextView.setText("Slice?");
        return view;
    }
}
