package com.renvolix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * {@link OnboardingTutorialSlideFragment} represents a slide in onboarding tutorial
 * Call {@link OnboardingTutorialSlideFragment#newInstance(int)} to inflate it
 */

public class OnboardingTutorialSlideFragment extends Fragment {

    /**
     * Shared with subclass factories. onCreate reads the layout only under this key.
     */
    protected static final String KEY_LAYOUT_TO_INFLATE = "layout_to_inflate";

    @LayoutRes
    protected int mLayoutToInflate;

    /**
     * Only newInstance sets the arguments that onCreate depends on.
     */
    public OnboardingTutorialSlideFragment() {
        // Don't instantiate directly
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using provided parameters.
     *
     * @param layoutToInflate layout of a child
     * @return A new instance of fragment OnboardingTutorialSlideFragment.
     */
    public static OnboardingTutorialSlideFragment newInstance(@LayoutRes int layoutToInflate) {
        OnboardingTutorialSlideFragment fragment = new OnboardingTutorialSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT_TO_INFLATE, layoutToInflate);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle from newInstance. Without it getArguments() returns null and this line
        // throws. A missing key yields 0.
        mLayoutToInflate = getArguments().getInt(KEY_LAYOUT_TO_INFLATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout params only. The fragment manager attaches the returned
        // view, so attachToRoot stays false.
        View view = inflater.inflate(mLayoutToInflate, container, false);

        ButterKnife.bind(this, view);

        return view;
    }
}
