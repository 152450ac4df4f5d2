/*
 * Shows one day's detail: a date navigator, a heart-rate web graph, a sleep web graph and a
 * workout list, all fed from a DayDetailViewModel. onCreateView inflates the layout with data
 * binding and hands the model's stat outputs to the binding, then ButterKnife binds the widgets
 * that initViews wires up. resume() registers the model's observers and wakes the graph WebViews,
 * and pause() undoes both; each runs from the lifecycle callbacks and from the onResumeFragment
 * and onPauseFragment hooks. Date changes and workout additions or deletions flow back into
 * model.inputs, and the add and delete dialogs are shown with this fragment as their target.
 */
package com.renvolix.android.fragments.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.renvolix.android.MainApplication
import com.renvolix.android.R
import com.renvolix.android.activities.main.HeartRateGraphActivity
import com.renvolix.android.core.models.PAIManualWorkoutSummary
import com.renvolix.android.core.models.PAIWorkoutSummary
import com.renvolix.android.core.models.base.PaiWorkout
import com.renvolix.android.databinding.FragmentDayDetailBinding
import com.renvolix.android.fragments.dialogs.AddWorkoutDialogFragment
import com.renvolix.android.fragments.dialogs.DeleteWorkoutDialogFragment
import com.renvolix.android.models.graphs.daydetail.DailyWebGraphModel
import com.renvolix.android.models.graphs.daydetail.SleepGraphModel
import com.renvolix.android.services.CoreService
import com.renvolix.android.viewmodels.DayDetailViewModel
import com.renvolix.android.views.adapters.WorkoutListAdapter
import com.renvolix.android.views.graphing.DayDetailGraphProxy
import com.renvolix.android.views.graphing.SleepGraphProxy
import com.renvolix.android.views.graphing.WebGraphProxy
import com.renvolix.android.views.widgets.DateNavigator
import com.renvolix.android.views.widgets.ListNavigator

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.parceler.Parcels

class DayDetailFragment : AbstractDayDetailFragment() {

    @BindView(R.id.datenavigator_day_detail)
    lateinit var dateNavigator: DateNavigator

    @BindView(R.id.layout_daily_graph_container)
    lateinit var graphContainer: FrameLayout

    @BindView(R.id.layout_sleep_graph_container)
    lateinit var sleepGraphContainer: FrameLayout

    @BindView(R.id.imagebutton_full_screen_hr_graph)
    lateinit var fullScreenHrGraphImageButton: ImageButton


    @BindView(R.id.textview_sleep_need_slice)
    lateinit var needSliceTextView: TextView

    @BindView(R.id.listview_activities)
    lateinit var activitiesListView: ListView

    /**
     * Set in onCreate, which runs before onCreateView, where the binding reads its outputs.
     */
    private lateinit var model: DayDetailViewModel

    @Inject
    lateinit var graphProxy: DayDetailGraphProxy

    @Inject
    lateinit var sleepGraphProxy: SleepGraphProxy

    private lateinit var workoutListAdapter: WorkoutListAdapter

    /**
     * Only the calendar date is kept; the time of day in the DateTime is dropped.
     */
    override fun setDisplayedDate(date: DateTime) {
        this.dateNavigator.currentItem = date.toLocalDate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders scopes the model to this fragment, so the same instance comes back
        // after a configuration change, while init() runs on every onCreate.
        model = ViewModelProviders.of(this).get(DayDetailViewModel::class.java)
        model.inputs.init()
    }

    override fun injectComponents() {
        MainApplication.initGraphComponent().inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned root view to the
        // container itself.
        val binding = DataBindingUtil.inflate<FragmentDayDetailBinding>(inflater,
                R.layout.fragment_day_detail,
                container,
                false)
        val view = binding.root

        binding.graphStats = model.outputs.graph.stats
        binding.otherStats = model.outputs.otherStats
        binding.activities = model.outputs.activities
        binding.sleep = model.outputs.sleep

        // Must come before initViews, which reads the bound widgets; the link movement method
        // makes links in the sleep-need text clickable.
        mUnbinder = ButterKnife.bind(this, view)
        needSliceTextView.movementMethod = LinkMovementMethod.getInstance()

        initViews()

        return view
    }

    private fun initViews() {
        initDateNavigator()
        initGraph()
        initSleepGraph()
        initWorkoutList()
    }

    private fun initDateNavigator() {
        // Every later navigator change is forwarded to model.inputs.setDay, and the initial
        // position is taken from the model's current day.
        this.dateNavigator.setItems(model.outputs.getDayList())
        this.dateNavigator.setItemChangedListener(object : ListNavigator.ItemChangedListener {
            override fun call() {
                model.inputs.setDay(this@DayDetailFragment.dateNavigator.currentItem)
            }
        })

        this.dateNavigator.currentItem = model.outputs.getDay()
    }

    private fun initGraph() {
        // The embedded graphs are display-only here; a larger heart-rate graph opens in
        // HeartRateGraphActivity through the full-screen button.
        graphProxy.disableTouchEvents()
        graphContainer.addView(graphProxy.webview)
    }

    private fun initSleepGraph() {
        sleepGraphProxy.disableTouchEvents()
        sleepGraphContainer.addView(sleepGraphProxy.webview)
    }

    private fun initWorkoutList() {
        // The final argument compares the model's day with today only once, when the adapter is
        // built; updateWorkouts re-checks it on each data change through
        // setCanDeleteManualWorkout.
        workoutListAdapter = WorkoutListAdapter(context,
                object : WorkoutListAdapter.ExpandWorkoutListener {
                    override fun call(workout: PAIWorkoutSummary) {
                        val intent = Intent(activity, HeartRateGraphActivity::class.java)
                        // Mode 1 opens the graph on the tapped workout together with all regular
                        // workouts in the adapter, while onFullScreenHrGraphClick uses mode 0 with
                        // a date instead.
                        intent.putExtra("landscape_hr_graph_mode", 1)
                        intent.putExtra("landscape_hr_graph_selected_workout", Parcels.wrap(workout))
                        intent.putExtra("landscape_hr_graph_workouts", Parcels.wrap(workoutListAdapter.regularWorkouts))

                        startActivity(intent)
                    }
                },
                object : WorkoutListAdapter.RemoveWorkoutListener {
                    override fun call(workout: PaiWorkout) {
                        // The dialog carries the workout's index in the adapter's workouts list,
                        // which comes back as the position in onDeleteWorkout; indexOf gives -1 if
                        // the workout is not in that list.
                        val workoutDeleteDialog = DeleteWorkoutDialogFragment.newInstance(
                                workoutListAdapter.workouts.indexOf(workout))
                        workoutDeleteDialog.setTargetFragment(this@DayDetailFragment, 0)
                        workoutDeleteDialog.show(fragmentManager, null)
                    }
                },
                DateFormat.is24HourFormat(context),
                model.outputs.getDay() == LocalDate.now()
        )

        this@DayDetailFragment.activitiesListView.adapter = workoutListAdapter
    }

    override fun onResume() {
        super.onResume()

        // Visible-page guard: a page that is not shown does not resume here and is instead resumed
        // through onResumeFragment.
        if (userVisibleHint) {
            resume()
        }
    }

    override fun onResumeFragment(coreService: CoreService?) {
        // The core service is given to the model before resume() registers the observers.
        model.inputs.setCoreService(coreService)
        resume()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onPauseFragment() {
        pause()
    }

    private fun resume() {
        // This fragment is the lifecycle owner of the graph, workout and sleep observers, and
        // pause() removes them all again with removeObservers(this).
        model.inputs.observe(this,
                Observer<DailyWebGraphModel> { t -> updateGraph(t) },
                Observer<DayDetailViewModel.Workouts> { t -> updateWorkouts(t) },
                Observer<SleepGraphModel> { updateSleepGraph(it) })

        graphProxy.webview.onResume()
        // WebView.resumeTimers and pauseTimers act on the timers of every WebView in the process,
        // not only this one.
        graphProxy.webview.resumeTimers()

        sleepGraphProxy.webview.onResume()
        sleepGraphProxy.webview.resumeTimers()
    }

    private fun pause() {
        model.inputs.removeObservers(this)

        graphProxy.webview.onPause()
        graphProxy.webview.pauseTimers()

        sleepGraphProxy.webview.onPause()
        sleepGraphProxy.webview.pauseTimers()
    }

    private fun updateGraph(graph: DailyWebGraphModel?) {
        // A null model is ignored, so whatever graph is already drawn stays on screen.
        if (graph == null) return

        // The load callback re-enters this method with the same model, which then takes the else
        // branch once the proxy reports the graph as initialized.
        if (!graphProxy.isGraphInitialized) {
            // Load the web graph first and redraw once it is ready
            graphProxy.loadGraph(object : WebGraphProxy.OnWebviewLoadedListener {
                override fun call() {
                    updateGraph(graph)
                }
            })
        } else {
            // Heart-rate thresholds are passed in ascending order: resting, low, medium, high
            // intensity, then maximum.
            graphProxy.initGraph(intArrayOf(graph.getRestingHeartRate(),
                    graph.getLowIntensityBPMLimit(),
                    graph.getMediumIntensityBPMLimit(),
                    graph.getHighIntensityBPMLimit(),
                    graph.getMaxHeartRate()), DateFormat.is24HourFormat(context), false)

            // An empty heart-rate list draws the no-data view and disables the full-screen button,
            // so the landscape graph cannot be opened for a day with no readings.
            val hasData = graph.getHeartRates().size > 0

            if (hasData) {
                graphProxy.updateGraph(graph)
            } else {
                graphProxy.updateGraphWithNoData()
            }
            fullScreenHrGraphImageButton.isEnabled = hasData
        }
    }

    private fun updateSleepGraph(graphModel: SleepGraphModel?) {
        // The slice check comes first, so the sleep graph is not even loaded while the day has no
        // sleep slice.
        if (!model.outputs.sleep.isSlice) {
            sleepGraphProxy.webview.visibility = View.INVISIBLE
        } else if (!sleepGraphProxy.isGraphInitialized) {
            sleepGraphProxy.loadGraph(object : WebGraphProxy.OnWebviewLoadedListener {
                override fun call() {
                    updateSleepGraph(graphModel)
                }
            })
        } else {
            sleepGraphProxy.webview.visibility = View.VISIBLE
            sleepGraphProxy.initGraph(DateFormat.is24HourFormat(context))

            // Unlike updateGraph, a null sleep model is drawn as the no-data view rather than
            // ignored.
            if (graphModel != null) {
                sleepGraphProxy.updateGraph(graphModel)
            } else {
                sleepGraphProxy.updateGraphWithNoData()
            }
        }
    }

    private fun updateWorkouts(workouts: DayDetailViewModel.Workouts?) {
        if (workouts == null) return

        // Clearing first makes each emission replace the list instead of adding to it.
        workoutListAdapter.clear()
        workoutListAdapter.addRegularWorkouts(workouts.regular, false)
        workoutListAdapter.addManualWorkouts(workouts.manual, false)
        // Manual workouts can be deleted only while the displayed day is today.
        workoutListAdapter.setCanDeleteManualWorkout(model.outputs.getDay() == LocalDate.now())
    }

    override fun onAddWorkout(workout: PAIManualWorkoutSummary) {
        if (workout != null) {
            model.inputs.addManualWorkout(workout)
        }
    }

    override fun onDeleteWorkout(position: Int) {
        // The position is the index the delete dialog was created with in initWorkoutList.
        val workout = workoutListAdapter.getItem(position)

        if (workout != null) {
            model.inputs.deleteWorkout(workout)
        }
    }

    @OnClick(R.id.button_add_manual_workout)
    fun onAddManualWorkoutClick() {
        val workoutDialog = AddWorkoutDialogFragment.newInstance()
        workoutDialog.setTargetFragment(this, 0)
        // The dialog is shown under its TAG, with this fragment as its target.
        workoutDialog.show(fragmentManager, AddWorkoutDialogFragment.TAG)
    }

    @OnClick(R.id.imagebutton_full_screen_hr_graph)
    fun onFullScreenHrGraphClick() {
        val intent = Intent(activity, HeartRateGraphActivity::class.java)
        intent.putExtra("landscape_hr_graph_mode", 0)
        // LocalDate.toString gives the ISO year-month-day form of the displayed day.
        intent.putExtra("landscape_hr_graph_date", model.outputs.getDay().toString())
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DayDetailFragment {
            return DayDetailFragment()
        }
    }
}
