/*
 * Home screen fragment that shows a web-view graph fed by a HomeViewModel and turns taps on graph
 * wedges into day-detail navigation. The model is created in onCreate, bound to the layout in
 * onCreateView, and the proxy's web view is placed into the square container. resume() attaches
 * the model observer, restarts web view timers and opens the Rx subscriptions, while pause()
 * detaches the observer and clears every subscription held in the inherited composite. The first
 * graph update loads the web page under initGraphMutex, so later updates and the wedge-tap
 * subscription wait until the graph exists.
 */
package com.renvolix.android.fragments.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.renvolix.android.R
import com.renvolix.android.activities.base.BaseActivity
import com.renvolix.android.databinding.FragmentHomeBinding
import com.renvolix.android.models.graphs.WebGraphModel
import com.renvolix.android.services.CoreService
import com.renvolix.android.viewmodels.HomeViewModel
import com.renvolix.android.views.SquareFrameLayout
import com.renvolix.android.views.graphing.WebGraphProxy

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.sync.Mutex

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONException
import org.json.JSONObject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

import timber.log.Timber

class HomeFragment : AbstractHomeFragment() {
    lateinit var binding: FragmentHomeBinding
    lateinit var model: HomeViewModel

    /* Graphing */
    // Serializes graph loading, updates and wedge tap subscription
    val initGraphMutex = Mutex()

    @BindView(R.id.layout_graph_container)
    lateinit var graphContainer: SquareFrameLayout

    /* RX */
    // Core Service
    private var coreServiceSubscription: Subscription? = null

    /* Lifecycle Hooks */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same model instance comes back on configuration changes.
        model = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        model.inputs.init()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        // The layout reads the model's outputs, while the fragment only pushes inputs.
        binding.home = model.outputs

        val view = binding.root
        mUnbinder = ButterKnife.bind(this, view)

        initViews()

        return view
    }

    private fun initViews() {
        initGraph()
    }

    private fun initGraph() {
        // Index 0 puts the web view beneath any other children already in the container.
        graphContainer.addView(graphProxy.webview, 0)
    }

    override fun onResume() {
        super.onResume()
        // Only the visible page resumes here; a hidden page is resumed later through
        // onResumeFragment.
        if (userVisibleHint) {
            resume()
        }
    }
    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResumeFragment(coreService: CoreService?) {
        // The service is passed in before resume() so the model has it when observing starts.
        model.inputs.setCoreService(coreService)
        resume()
    }
    override fun onPauseFragment() {
        pause()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /* Helpers */
    private fun resume() {
        // Added on every resume and removed in pause(), so observers do not pile up across resume
        // and pause cycles.
        model.inputs.observe(this, Observer<WebGraphModel> { updateGraph(it) })

        graphProxy.webview.onResume()
        graphProxy.webview.resumeTimers()

        subscribeToRx()
    }
    private fun pause() {
        model.inputs.removeObservers(this)

        unsubscribeFromRx()
    }

    /**
     * The web page is loaded only once; any updates arriving meanwhile suspend on the mutex and
     * then take the update branch.
     */
    internal fun updateGraph(graph: WebGraphModel?) {
        async(UI) {
            initGraphMutex.lock()
            if (!graphProxy.isGraphInitialized) {
                // The lock is held until the webview has loaded and the graph is initialized
                graphProxy.loadGraph(object : WebGraphProxy.OnWebviewLoadedListener {
                    override fun call() {
                        graphProxy.initGraph()
                        initGraphMutex.unlock()
                        // Called again, this time with the graph initialized, so it goes straight
                        // to graphProxy.updateGraph.
                        updateGraph(graph)
                        // The subscription deferred by resume() is made here, once the graph
                        // observable can deliver taps.
                        subscribeToWedgeTaps()
                    }
                })
            } else {
                initGraphMutex.unlock()
                graphProxy.updateGraph(graph)
            }
        }
    }


    /* RX */
    private fun subscribeToRx() {
        subscribeToCoreService()
        subscribeToWedgeTaps()
    }
    private fun subscribeToCoreService() {
        if(activity is BaseActivity) {
            // A new subscription is made only when none exists or pause() has unsubscribed it,
            // which avoids duplicate collectors.
            if(coreServiceSubscription == null || coreServiceSubscription!!.isUnsubscribed) {
                coreServiceSubscription = (activity as BaseActivity).coreServiceObservable
                        .distinct()
                        .subscribe {
                            model.inputs.setCoreService(it)
                        }
                mCompositeSubscription.add(coreServiceSubscription)
            }
        }
    }

    internal var wedgeTapsSubscription: Subscription? = null
    internal fun subscribeToWedgeTaps() {
        async(UI) {
            initGraphMutex.lock()
            // Before the graph loads, this does nothing; the load callback in updateGraph calls it
            // again.
            if (graphProxy.isGraphInitialized) {
                if (wedgeTapsSubscription == null || wedgeTapsSubscription!!.isUnsubscribed) {
                    wedgeTapsSubscription = graphProxy.graphObservable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                try {
                                    val date = JSONObject(it.toString()).getString("date")
                                    // The pattern becomes "yyyyMMdd", so a wedge payload with date
                                    // "20180315" gives 15 March 2018.
                                    val dateTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd".replace("-", "")))

                                    listener.goToDayDetail(dateTime)
                                } catch (e: JSONException) {
                                    // A payload without a date string is logged and no navigation
                                    // happens.
                                    Timber.e(Log.getStackTraceString(e))
                                }
                            }

                    mCompositeSubscription.add(wedgeTapsSubscription)
                }
            }
            initGraphMutex.unlock()
        }
    }

    private fun unsubscribeFromRx() {
        // Clearing unsubscribes both tracked subscriptions, so their isUnsubscribed checks allow
        // new ones on the next resume.
        mCompositeSubscription.clear()
    }
}
