/*
 * Supplies the three main tabs (home, day detail and settings) to a ViewPager and keeps weak
 * references to the tab fragments that are attached, so the host can reach a live tab through
 * getFragment. instantiateItem records the references. That method also sees fragments the
 * FragmentManager restores without calling getItem. destroyItem drops the references.
 */
package com.renvolix.android.views.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.renvolix.android.fragments.RefactorFragmentFactory;
import com.renvolix.android.fragments.base.BaseMainFragment;
import com.renvolix.android.fragments.main.SettingsFragment;

import java.lang.ref.WeakReference;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_COUNT = 3;
    public static final int HOME_SCREEN_TAB = 0;
    public static final int DAY_DETAIL_TAB = 1;
    public static final int SETTINGS_TAB = 2;

    private final SparseArray<WeakReference<BaseMainFragment>> mInstantiatedFragments = new SparseArray<>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case DAY_DETAIL_TAB:
                return RefactorFragmentFactory.newDayDetailFragmentInstance();
            case SETTINGS_TAB:
                return SettingsFragment.newInstance();
            case HOME_SCREEN_TAB:
            default:
                // Any position outside 0 to 2 also falls through to the home fragment.
                return RefactorFragmentFactory.newHomeFragmentInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires every tab fragment to extend BaseMainFragment; any other type throws
        // ClassCastException here.
        BaseMainFragment fragment = (BaseMainFragment) super.instantiateItem(container, position);
        // Weak references let the map track fragments without keeping them alive after the
        // FragmentManager lets them go.
        mInstantiatedFragments.put(position, new WeakReference<BaseMainFragment>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mInstantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    public BaseMainFragment getFragment(int position) {
        WeakReference<BaseMainFragment> wr = mInstantiatedFragments.get(position);
        // Null when the tab was never attached, has been destroyed, or its fragment has been
        // garbage-collected.
        return wr != null? wr.get() : null;
    }

}
