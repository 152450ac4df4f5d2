/*
 * Pages through a caller-supplied list of tutorial fragments. The list is kept without copying, so
 * page count and order follow it, and getItem returns the very fragment instance stored at that
 * position.
 */
package com.renvolix.android.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OnboardingTutorialAdapter extends FragmentPagerAdapter {

    private List<Fragment> mTutorialFragments;

    public OnboardingTutorialAdapter(FragmentManager fm, List<Fragment> tutorialFragments){
        super(fm);
        mTutorialFragments = tutorialFragments;
    }

    @Override
    public int getCount() {
        return mTutorialFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mTutorialFragments.get(position);
    }

}
