package com.renvolix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

/**
 * {@link OnboardingTutorialSliceSlideFragment} represents a slide in onboarding tutorial for Slice
 * Call {@link OnboardingTutorialSliceSlideFragment#newInstance(int)} to inflate it
 */

public class OnboardingTutorialSliceSlideFragment extends OnboardingTutorialSlideFragment {

    public OnboardingTutorialSliceSlideFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using provided parameters.
     *
     * @param layoutToInflate layout of a child
     * @return A new instance of fragment OnboardingTutorialSliceSlideFragment.
     */
    public static OnboardingTutorialSliceSlideFragment newInstance(@LayoutRes int layoutToInflate) {
        // Uses the parent's argument key, so the inherited onCreate and onCreateView inflate the
        // given layout unchanged.
        OnboardingTutorialSliceSlideFragment fragment = new OnboardingTutorialSliceSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT_TO_INFLATE, layoutToInflate);
        fragment.setArguments(bundle);

        return fragment;
    }
}
