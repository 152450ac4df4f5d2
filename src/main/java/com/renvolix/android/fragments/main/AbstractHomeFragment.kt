/*
 * Common base for both home screen versions: on attach it requires the host to handle wedge taps,
 * its injection step builds the graph proxy from a new graph component, and detaching releases
 * that component.
 */
package com.renvolix.android.fragments.main

import android.content.Context

import com.renvolix.android.MainApplication
import com.renvolix.android.fragments.base.BaseMainFragment
import com.renvolix.android.views.graphing.HomeGraphProxy

import org.joda.time.DateTime

abstract class AbstractHomeFragment : BaseMainFragment() {

    lateinit var listener: OnWedgeTappedListener
    lateinit var graphProxy: HomeGraphProxy

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without the interface fails at attach with a message naming that host.
            listener = context as OnWedgeTappedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnWedgeTappedListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        MainApplication.releaseGraphComponent()
    }

    override fun injectComponents() {
        graphProxy = MainApplication.initGraphComponent().homeGraphView()
    }

    interface OnWedgeTappedListener {
        fun goToDayDetail(date: DateTime)
    }
}
