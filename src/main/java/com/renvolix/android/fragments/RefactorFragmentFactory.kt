/*
 * Picks one of two home or day detail fragment implementations from a boolean feature flag in
 * shared preferences, returning the abstract base so callers stay unaware of the choice. The flag
 * is read on each call, so a change applies to the next fragment created.
 */
package com.renvolix.android.fragments

import android.content.SharedPreferences

import com.renvolix.android.MainApplication
import com.renvolix.android.core.models.enums.FeatureFlag
import com.renvolix.android.fragments.main.AbstractDayDetailFragment
import com.renvolix.android.fragments.main.AbstractHomeFragment
import com.renvolix.android.fragments.main.DayDetailFragment
import com.renvolix.android.fragments.main.DayDetailFragmentOld
import com.renvolix.android.fragments.main.HomeFragment
import com.renvolix.android.fragments.main.HomeFragmentOld

object RefactorFragmentFactory {

    private val sharedPrefs: SharedPreferences
    init {
        // Runs once, on first use of the object, so the app component must exist by then.
        sharedPrefs = MainApplication.getAppComponent().sharedPreferences()
    }

    @JvmStatic
    fun newDayDetailFragmentInstance(): AbstractDayDetailFragment {
        // An absent flag reads as false, selecting the older fragment.
        return when( sharedPrefs.getBoolean( FeatureFlag.REFACTOR.key, false)) {
            true -> DayDetailFragment.newInstance()
            else -> DayDetailFragmentOld.newInstance()
        }
    }

    @JvmStatic
    fun newHomeFragmentInstance(): AbstractHomeFragment {
        return when( sharedPrefs.getBoolean( FeatureFlag.REFACTOR.key, false)) {
            true -> HomeFragment.newInstance()
            else -> HomeFragmentOld.newInstance()
        }
    }
}
