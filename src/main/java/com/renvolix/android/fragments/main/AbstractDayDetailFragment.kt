/*
 * Common base for both day detail screen versions, letting callers set the shown date and receive
 * the workout add and delete dialog callbacks without knowing the concrete class.
 */
package com.renvolix.android.fragments.main

import com.renvolix.android.fragments.base.BaseMainFragment
import com.renvolix.android.fragments.dialogs.AddWorkoutDialogFragment
import com.renvolix.android.fragments.dialogs.DeleteWorkoutDialogFragment

import org.joda.time.DateTime

abstract class AbstractDayDetailFragment : BaseMainFragment(), AddWorkoutDialogFragment.AddWorkoutListener, DeleteWorkoutDialogFragment.DeleteWorkoutDialogListener {

    abstract fun setDisplayedDate(date: DateTime)

}
