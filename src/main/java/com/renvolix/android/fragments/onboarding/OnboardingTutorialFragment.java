/*
 * Hosts a swipeable tutorial for one device model. newInstance puts the model and two DFU flags
 * into the argument bundle, onCreate copies them into fields, and onCreateView builds a list of
 * slide fragments, hands it to an adapter on the child fragment manager and ties a circle page
 * indicator to the pager. A SLICE gets the four layouts of mSlideLayouts plus a final slide. Any
 * other model gets the five non-slice layouts plus a final slide. For SLICE the final slide is
 * also kept in a field, so updateFinalFragment can later tell it that DFU has finished.
 */
package com.renvolix.android.fragments.onboarding;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.views.adapters.OnboardingTutorialAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * {@link OnboardingTutorialFragment}
 * Contains a {@link ViewPager} to separate different slides
 * within a tutorial for a given {@link Model}.
 */

public class OnboardingTutorialFragment extends Fragment {

    /**
     * Read from the "should_perform_dfu" argument; only the SLICE branch of createFragments looks
     * at it, to pick which builder runs.
     */
    private boolean mShouldDfu;
    /**
     * Read from the "is_dfu_in_progress" argument and passed on to the final SLICE slide in that
     * slide's own arguments.
     */
    private boolean mIsDfuInProgress;

    @BindView(R.id.viewpager_onboarding_tutorial)
    ViewPager mTutorialViewPager;

    @BindView(R.id.indicator_onboarding_tutorial)
    CirclePageIndicator mTutorialPageIndicator;

    /**
     * SLICE slide layouts in display order; each entry becomes one slide fragment, and the final
     * slide follows them.
     */
    @LayoutRes
    private int[] mSlideLayouts = {
            R.layout.fragment_onboarding_tutorial_slide1,
            R.layout.fragment_onboarding_tutorial_slide2,
            R.layout.fragment_onboarding_tutorial_slide3,
            R.layout.fragment_onboarding_tutorial_slide4
    };

    /**
     * Layouts for every model other than SLICE; five slides plus the final slide make six pages.
     */
    @LayoutRes
    private int[] mNonSliceSlideLayouts = {
            R.layout.fragment_onboarding_tutorial_slide_non_slice1,
            R.layout.fragment_onboarding_tutorial_slide_non_slice2,
            R.layout.fragment_onboarding_tutorial_slide_non_slice3,
            R.layout.fragment_onboarding_tutorial_slide_non_slice4,
            R.layout.fragment_onboarding_tutorial_slide_non_slice5
    };

    public static final String DEVICE_TYPE = "deviceType";

    private Model mType;

    /**
     * Assigned in prepareSliceSlides while onCreateView builds the pages, and read by
     * updateFinalFragment afterwards.
     */
    private OnboardingTutorialFinalSlideFragment mOnboardingTutorialFinalSlideFragment;

    public OnboardingTutorialFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using provided parameters.
     *
     * @param deviceType the type of device that is being set up
     * @return A new instance of fragment OnboardingTutorialFragment.
     */
    public static OnboardingTutorialFragment newInstance(Model deviceType, boolean isDfuInProgress, boolean shouldDfu) {
        OnboardingTutorialFragment fragment = new OnboardingTutorialFragment();
        // Arguments survive the framework re-creating the fragment, unlike constructor parameters,
        // so all three values travel in the bundle; onCreate must read the two boolean keys with
        // exactly these literal strings.
        Bundle args = new Bundle();
        args.putSerializable(DEVICE_TYPE, deviceType);
        args.putBoolean("is_dfu_in_progress", isDfuInProgress);
        args.putBoolean("should_perform_dfu", shouldDfu);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults (null model, both flags false);
        // createFragments switches on mType, so the fragment has to be created through
        // newInstance.
        if (getArguments() != null) {
            mType = (Model) getArguments().getSerializable(DEVICE_TYPE);
            mIsDfuInProgress = getArguments().getBoolean("is_dfu_in_progress");
            mShouldDfu = getArguments().getBoolean("should_perform_dfu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onboarding_tutorial_container, container, false);

        // Binding must come before the pager setup below, which uses the two bound fields.
        ButterKnife.bind(this, view);

        // The child fragment manager is used because the slides are nested inside this fragment.
        OnboardingTutorialAdapter mTutorialFragmentAdapter = new OnboardingTutorialAdapter(getChildFragmentManager(), createFragments());
        mTutorialViewPager.setAdapter(mTutorialFragmentAdapter);
        // The limit equals the page count, so no slide is destroyed while swiping and the final
        // slide stays alive for updateFinalFragment; SLICE gives 4 + 1 = 5 pages and a limit of 5,
        // other models 5 + 1 = 6.
        mTutorialViewPager.setOffscreenPageLimit(mTutorialFragmentAdapter.getCount());
        // The indicator reads the pager's adapter, so it is attached after setAdapter.
        mTutorialPageIndicator.setViewPager(mTutorialViewPager);

        return view;
    }

    /**
     * Needs the final slide field that prepareSliceSlides assigned while onCreateView ran.
     */
    public void updateFinalFragment() {
        mOnboardingTutorialFinalSlideFragment.signalDfuCompletion();
    }

    private List<Fragment> createFragments() {
        List<Fragment> list;
        // Only SLICE consults mShouldDfu; every other model takes the non-slice list.
        switch (mType) {
            case SLICE:
                list = mShouldDfu ? createSliceFragments() :
                        createNonDfuFragments();
                break;
            default:
                list = createNonSliceFragments();
        }
        return list;
    }

    private List<Fragment> createSliceFragments() {
        Timber.d("In createNonDfuFragments");
        List<Fragment> mTutorialFragments;

        mTutorialFragments = prepareSliceSlides();

        // The final slide, created inside prepareSliceSlides, is appended after the four slides,
        // making five pages.
        mTutorialFragments.add(mOnboardingTutorialFinalSlideFragment);


        return mTutorialFragments;
    }

    private List<Fragment> createNonDfuFragments() {
        Timber.d("In createNonDfuFragments");
        List<Fragment> mTutorialFragments;

        mTutorialFragments = prepareSliceSlides();

        mTutorialFragments.add(mOnboardingTutorialFinalSlideFragment);


        return mTutorialFragments;
    }

    @NonNull
    private List<Fragment> prepareSliceSlides() {
        OnboardingTutorialSliceSlideFragment slide;
        List<Fragment> mTutorialFragments = new ArrayList<>();

        // Create, separately, the final slide's fragment so that it can be updated later on
        mOnboardingTutorialFinalSlideFragment = new OnboardingTutorialFinalSlideFragment();
        // is_slice is always true here, because prepareSliceSlides is reached only from the SLICE
        // branch; the final slide also receives the DFU-in-progress flag.
        Bundle args = new Bundle();
        args.putBoolean("is_slice", mType == Model.SLICE);
        args.putBoolean("is_dfu_in_progress", mIsDfuInProgress);
        mOnboardingTutorialFinalSlideFragment.setArguments(args);
        // One slide per layout, so the list holds four items when it is returned and the caller
        // appends the final slide.
        for (int i = 0; i < mSlideLayouts.length; i++) {
            slide = OnboardingTutorialSliceSlideFragment.newInstance(mSlideLayouts[i]);
            mTutorialFragments.add(slide);
        }

        return mTutorialFragments;
    }

    private List<Fragment> createNonSliceFragments() {
        Timber.d("In createNonSliceFraments");
        List<Fragment> mTutorialFragments = new ArrayList<>();
        OnboardingTutorialFinalSlideFragment mOnboardingTutorialFinalSlideFragment = new OnboardingTutorialFinalSlideFragment();
        Bundle args = new Bundle();
        // is_slice is false here, since only non-SLICE models reach this method, and no DFU flag
        // is passed.
        args.putBoolean("is_slice", mType == Model.SLICE);
        mOnboardingTutorialFinalSlideFragment.setArguments(args);

        for (int layout : mNonSliceSlideLayouts) {
            // These are plain slide fragments, whereas the SLICE path uses the
            // OnboardingTutorialSliceSlideFragment subclass.
            OnboardingTutorialSlideFragment slide = OnboardingTutorialSlideFragment.newInstance(layout);
            mTutorialFragments.add(slide);
        }

        // Final slide last, giving six pages.
        mTutorialFragments.add(mOnboardingTutorialFinalSlideFragment);

        return mTutorialFragments;
    }
}
