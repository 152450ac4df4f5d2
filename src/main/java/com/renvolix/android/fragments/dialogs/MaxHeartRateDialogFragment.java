/*
 * Shows the fragment_max_heart_rate_dialog layout inside DialogFragment's own dialog; the got-it
 * button is its only action and dismisses it. The view is inflated and bound in onCreateView, and
 * that binding, including the click listener, is released in onDestroyView.
 */
package com.renvolix.android.fragments.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class MaxHeartRateDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;

    @OnClick(R.id.button_got_it)
    void onGotItClicked() {
        // Calls DialogFragment.dismiss directly.
        super.dismiss();
    }

    public static MaxHeartRateDialogFragment newInstance() {
        MaxHeartRateDialogFragment fragment = new MaxHeartRateDialogFragment();
        // An empty bundle is attached, so getArguments returns a bundle even though nothing is
        // stored.
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_max_heart_rate_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // DialogFragment sets the returned view as the dialog content only after onCreateView, so
        // the no-title feature is requested while that is still allowed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click listener bound in onCreateView.
        mUnbinder.unbind();
    }
}
