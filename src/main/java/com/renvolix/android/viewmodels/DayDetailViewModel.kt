/*
 * Backs a screen that shows one day's heart-rate graph, PAI zone stats, distance, calories, steps,
 * sleep and workouts, and lets the user pick that day from the last seven. The Inputs and Outputs
 * objects are the entry points. Each view feeds on liveSummaryForDay, either by observing it
 * directly or through Transformations.map. Graph, OtherStats, Sleep and Activities each store the
 * latest summary fields they need and call notifyChange, so their data-binding getters recompute.
 * inputs.init() must run before anything reads liveSummaryForDay or dataManager, and observe(...)
 * must be called for the cached fields to fill.
 */
package com.renvolix.android.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import android.content.Intent
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import com.renvolix.android.MainApplication
import com.renvolix.android.R
import com.renvolix.android.core.models.PAIManualWorkoutSummary
import com.renvolix.android.core.models.PAIWorkoutSummary
import com.renvolix.android.core.models.base.PaiWorkout
import com.renvolix.android.core.models.data.SleepSession
import com.renvolix.android.core.models.enums.DisplayUnit
import com.renvolix.android.core.models.enums.Model
import com.renvolix.android.core.models.protomod.DailySummary
import com.renvolix.android.core.models.realm.RealmCadence
import com.renvolix.android.core.models.realm.RealmDailySummary
import com.renvolix.android.core.utils.Internals
import com.renvolix.android.core.utils.MeasurementsUtils
import com.renvolix.android.data.LiveConnectionState
import com.renvolix.android.data.LiveSummaryForDay
import com.renvolix.android.managers.DataManager
import com.renvolix.android.models.graphs.daydetail.DailyWebGraphModel
import com.renvolix.android.models.graphs.daydetail.SleepGraphModel
import com.renvolix.android.services.CoreService
import com.renvolix.android.utils.ConvertUtils

import java.text.DecimalFormat
import java.util.Collections

import javax.inject.Inject

import org.joda.time.LocalDate

class DayDetailViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Lower and upper bounds passed to Internals.ensureRange when turning a zone's PAI share into
     * a progress-bar value.
     */
    companion object {
        private const val MIN_PROGRESS_BAR_VALUE = 10
        private const val MAX_PROGRESS_BAR_VALUE = 100
    }

    /**
     * Setting a different date rebuilds dayList. today is declared before dayList because
     * dayList's initializer reads it.
     */
    private var today = LocalDate.now()
    set(value) {
        if (field != value) {
            field = value
            dayList = dayList()
        }
    }

    /**
     * Seven dates ending at today; setDay accepts a day only if it appears here.
     */
    private var dayList = dayList()
    private var day = today
    /**
     * Updated only through setSlice from the connection-state observer; read by Sleep.isSlice.
     */
    private var isSlice = false

    @Inject
    lateinit var dataManager: DataManager

    val inputs = object : Inputs
    {
        // Reading the lateinit dataManager before injection throws
        // UninitializedPropertyAccessException. The catch injects this view model through the user
        // component and retries, so a later init() skips the injection.
        override fun init() {
            try {
                dataManager.init()
            } catch (ex: UninitializedPropertyAccessException) {
                MainApplication.getUserComponent().inject(this@DayDetailViewModel)
                dataManager.init()
            }
        }

        override fun setCoreService(coreService: CoreService?) {
            liveConnectionState.setCoreService(coreService)
        }

        // Removing liveSummaryForDay's observers for this owner also drops the ones added by
        // Graph.Stats and OtherStats, which have no removeObservers of their own.
        override fun removeObservers(owner: LifecycleOwner) {
            graph.removeObservers(owner)
            sleep.removeObservers(owner)
            activities.removeObservers(owner)
            liveSummaryForDay.removeObservers(owner)
            liveConnectionState.removeObservers(owner)
        }

        override fun addManualWorkout(workout: PAIManualWorkoutSummary) {
            dataManager.addManualWorkout(workout)
        }

        // Regular workouts are removed by instance, while the manual branch passes nothing, so the
        // data manager decides which manual workout goes.
        override fun deleteWorkout(workout: PaiWorkout) {
            when(workout.trackedType)
            {
                PaiWorkout.TrackedType.REGULAR -> dataManager.removeWorkout(workout)
                PaiWorkout.TrackedType.MANUAL -> dataManager.removeManualWorkout()
            }
        }

        override fun setDay(day: LocalDate) { this@DayDetailViewModel.setDay(day) }

        // Each binding-facing object registers its own observers here. The map-based LiveData
        // compute nothing, and the cached fields stay at their defaults, until this is called.
        override fun observe(owner: LifecycleOwner, heartRateGraphObserver: Observer<DailyWebGraphModel>, workoutsObserver: Observer<Workouts>, sleepGraphObserver: Observer<SleepGraphModel>) {
            graph.observe(owner, heartRateGraphObserver)
            otherStats.observe(owner)
            activities.observe(owner, workoutsObserver)
            sleep.observe(owner, sleepGraphObserver)
            // A null connection state or device yields a null type, which turns the slice flag
            // off.
            liveConnectionState.observe(owner, Observer { deviceState ->
                val type = deviceState?.device?.type
                setSlice(type === Model.SLICE || type === Model.SLICE_DFU)
            })
        }
    }

    val outputs = object : Outputs
    {
        override fun getDay() = this@DayDetailViewModel.day

        override fun getDayList() = this@DayDetailViewModel.dayList

        override val graph: Graph get() = this@DayDetailViewModel.graph

        override val otherStats: OtherStats get() = this@DayDetailViewModel.otherStats

        override val sleep: Sleep get() = this@DayDetailViewModel.sleep

        override val activities: Activities get() = this@DayDetailViewModel.activities
    }

    internal val liveConnectionState = LiveConnectionState()

    /**
     * Lazy so DataManager is only read after init() has injected it. Touching this earlier throws
     * because dataManager is lateinit.
     */
    internal val liveSummaryForDay: LiveSummaryForDay by lazy {
        LiveSummaryForDay(dataManager)
    }

    internal val graph = Graph()
    internal val otherStats = OtherStats()
    internal val sleep = Sleep()
    internal val activities = Activities()

    /**
     * All display strings are read once when the view model is built.
     */
    private val hourSymbol = application.getString(R.string.day_detail_hour_symbol)
    private val minuteSymbol = application.getString(R.string.day_detail_minute_symbol)
    private val metersFormat = application.getString(R.string.daily_detail_meters_format)
    private val kilometersFormat = application.getString(R.string.daily_detail_kilometers_format)
    private val milesFormat = application.getString(R.string.daily_detail_miles_format)
    private val emptyValue = application.getString(R.string.day_detail_empty_value)
    private val kiloFormat = application.getString(R.string.daily_detail_kilo_format)
    private val kiloCaloriesFormat = application.getString(R.string.daily_detail_kilo_calories_format)
    private val kiloStepsFormat = application.getString(R.string.daily_detail_kilo_steps_format)

    /**
     * Index 0 is the label for the current day, and indices 1 to 7 line up with Joda's dayOfWeek,
     * where Monday is 1 and Sunday is 7.
     */
    private val earnedLabels = listOf(
        application.getString(R.string.day_detail_total_pai_earned_today).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_monday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_tuesday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_wednesday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_thursday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_friday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_saturday).toUpperCase(),
        application.getString(R.string.day_detail_total_pai_earned_sunday).toUpperCase()
    )

    /**
     * Puts the device name into the sleep notice and makes the text from the name's first position
     * to the end clickable. A click opens the resource URL with FLAG_ACTIVITY_NEW_TASK, which
     * Android needs when starting an activity from an Application context.
     */
    private val needSliceNotice: SpannableString
            = run {
        val clickableString = application.getString(R.string.device_slice)
        val string = application.getString(R.string.day_detail_sleep_need_slice)
        val needSliceString = String.format(string, clickableString)
        SpannableString(needSliceString).apply {
            val clickableSpan = object: ClickableSpan() {
                override fun onClick(textView: View) {
                    application.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(application.getString(R.string.day_detail_sleep_slice_homepage)))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            setSpan(clickableSpan, needSliceString.indexOf(clickableString), needSliceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    inner class Graph {

        /**
         * Last zone limits seen, or null when the latest summary lacked any of the three zones.
         * The liveGraph mapping reads this field.
         */
        internal var hrParams: HeartRateParams? = null
        val stats = Stats()

        fun observe(owner: LifecycleOwner, observer: Observer<DailyWebGraphModel>) {
            // liveHrParams is registered before liveGraph so that, for each new summary, hrParams
            // is updated before the graph mapping reads it.
            liveHrParams.observe(owner, Observer { hrParams = it })
            liveGraph.observe(owner, observer)
            stats.observe(owner)
        }

        fun removeObservers(owner: LifecycleOwner) {
            liveHrParams.removeObservers(owner)
            liveGraph.removeObservers(owner)
        }

        /**
         * A null summary gives a graph with no heart rates. Zone limits are added only when
         * hrParams is set, so a day without zones draws just the raw samples.
         */
        private val liveGraph: LiveData<DailyWebGraphModel> by lazy {
            Transformations.map(liveSummaryForDay) {
                DailyWebGraphModel.Builder()
                    .heartRates(it?.heartRates.orEmpty().map { rate ->  DailyWebGraphModel.HeartRate(rate.epoch.toLong(), rate.heartRate) })
                    .apply {
                        val params = hrParams
                        if (params != null) {
                            restingHeartRate(params.resting)
                                .lowIntensityBPMLimit(params.low)
                                .mediumIntensityBPMLimit(params.medium)
                                .highIntensityBPMLimit(params.high)
                                .maxHeartRate(params.max)
                        }
                    }
                    .build()
            }
        }

        /**
         * Emits null unless the summary and all three zones exist. The checks in the first branch
         * are what the !! operators below rely on.
         */
        private val liveHrParams: LiveData<HeartRateParams> by lazy<LiveData<HeartRateParams>> {
            Transformations.map(liveSummaryForDay) {
                if (it == null || it.lowZone == null || it.medZone == null || it.highZone == null) null
                else HeartRateParams(
                    resting = it.restingHeartRate,
                    low = it.lowZone!!.bpmLimit,
                    medium = it.medZone!!.bpmLimit,
                    high = it.highZone!!.bpmLimit,
                    max = it.maximumHeartRate
                )
            }
        }

        /**
         * Holds the whole summary for the day's PAI figures. Each getter falls back to a
         * DailySummary default when the summary or the zone is missing.
         */
        inner class Stats: BaseObservable() {
            var summary: RealmDailySummary? = null

            fun observe(owner: LifecycleOwner) {
                liveSummaryForDay.observe(owner, Observer {
                    summary = it
                    notifyChange()
                })
            }

            @get:Bindable
            val earnedPaiPoints: Int get() = summary?.pai?.toInt() ?: DailySummary.DEFAULT_DAILY_PAI.toInt()

            @get:Bindable
            val earnedLabel: String get() {
                // Compared with the live date, not the cached today, so the label switches to the
                // weekday name once midnight passes. For example, a non-current Wednesday has
                // dayOfWeek 3 and shows earnedLabels[3].
                return if (day == LocalDate.now()) {
                    earnedLabels[0]
                } else {
                    earnedLabels[day.dayOfWeek]
                }
            }

            @get:Bindable
            val totalPaiPoints: Int get() = summary?.accumulatedPai?.toInt()
                ?: DailySummary.DEFAULT_ACCUMULATED_PAI.toInt()

            @get:Bindable
            val paiGainLow: Int get() = summary?.lowZone?.pai?.toInt()
                ?: DailySummary.DEFAULT_LOW_INTENSITY_PAI.toInt()

            @get:Bindable
            val durationLow: Int get() = summary?.lowZone?.durationSeconds
                ?: DailySummary.DEFAULT_LOW_INTENSITY_DURATION_SECONDS

            /**
             * The zone's PAI is truncated to Int before dividing, so 2.9 counts as 2.
             */
            @get:Bindable
            val progressLow: Int get() {
                val zonePai = summary?.lowZone?.pai?.toInt() ?: DailySummary.DEFAULT_LOW_INTENSITY_PAI.toInt()
                val dailyPai = summary?.pai ?: DailySummary.DEFAULT_DAILY_PAI
                return zoneProgress(zonePai, dailyPai)
            }

            @get:Bindable
            val paiGainMedium: Int get() = summary?.medZone?.pai?.toInt()
                ?: DailySummary.DEFAULT_MEDIUM_INTENSITY_PAI.toInt()

            @get:Bindable
            val durationMedium: Int get() = summary?.medZone?.durationSeconds
                ?: DailySummary.DEFAULT_MEDIUM_INTENSITY_DURATION_SECONDS

            @get:Bindable
            val progressMedium: Int get() {
                val zonePai = summary?.medZone?.pai?.toInt() ?: 0
                val dailyPai = summary?.pai ?: DailySummary.DEFAULT_DAILY_PAI
                return zoneProgress(zonePai, dailyPai)
            }

            @get:Bindable
            val paiGainHigh: Int get() = summary?.highZone?.pai?.toInt()
                ?: DailySummary.DEFAULT_HIGH_INTENSITY_PAI.toInt()

            @get:Bindable
            val durationHigh: Int get() = summary?.highZone?.durationSeconds
                ?: DailySummary.DEFAULT_HIGH_INTENSITY_DURATION_SECONDS

            @get:Bindable
            val progressHigh: Int get() {
                val zonePai = summary?.highZone?.pai?.toInt() ?: DailySummary.DEFAULT_HIGH_INTENSITY_PAI.toInt()
                val dailyPai = summary?.pai ?: DailySummary.DEFAULT_DAILY_PAI
                return zoneProgress(zonePai, dailyPai)
            }

            /**
             * Int divided by Float is float division, so zonePai 3 and dailyPai 12.0 give 25. When
             * dailyPai is 0 or less, 0 is passed instead, avoiding division by zero, and the
             * result then goes through ensureRange with the 10 and 100 bounds.
             */
            private fun zoneProgress(zonePai: Int, dailyPai: Float) =
                Internals.ensureRange(if (dailyPai > 0) (zonePai / dailyPai * 100).toInt() else 0, MIN_PROGRESS_BAR_VALUE, MAX_PROGRESS_BAR_VALUE)
        }
    }

    inner class OtherStats: BaseObservable() {
        /**
         * Only the cadence part of the summary is kept; null when the summary or its cadence is
         * missing.
         */
        internal var cadence: RealmCadence? = null

        fun observe(owner: LifecycleOwner) {
            liveSummaryForDay.observe(owner, Observer {
                cadence = it?.cadence
                notifyChange()
            })
        }

        @get:Bindable
        val distance: String get() = run {
            // The profile is read on every binding pass, so a unit change shows at the next
            // notifyChange.
            val isMetric = dataManager.getProfile().displayUnits == DisplayUnit.METRIC
            // Both a null cadence and a zero distance show emptyValue, which makes the !! in the
            // branches below reachable only with a non-null cadence.
            when(cadence?.distance ?: 0) {
                0 -> emptyValue
                else -> {
                    if (isMetric) {
                        with(cadence!!.distance) {
                            // Above 1000 meters the value is shown in kilometers with one decimal,
                            // e.g. 2345 becomes 2.3. Exactly 1000 stays in meters.
                            if (this > 1000) {
                                String.format(kilometersFormat, DecimalFormat("#.#").format(this * 0.001))
                            } else {
                                String.format(metersFormat, this)
                            }
                        }
                    } else {
                        val miles = MeasurementsUtils.convertMetersToMiles(cadence!!.distance.toDouble())
                        String.format(milesFormat, DecimalFormat("#.#").format(miles))
                    }
                }
            }
        }

        @get:Bindable
        val calories: String get() = run {
            val calories = cadence?.calories ?: 0
            when (calories) {
                0 -> emptyValue
                // Values outside 1..999, including negatives, use the kilo format, e.g. 1540
                // becomes 1.5. Values from 1 to 999 are shown as plain numbers.
                !in 1..999 -> String.format(kiloCaloriesFormat, DecimalFormat("#.#").format(calories * 0.001))
                else -> calories.toString()
            }
        }

        @get:Bindable
        val steps: String get() = run {
            val steps = cadence?.steps ?: 0
            when(steps) {
                0 -> emptyValue
                // Same split as calories, e.g. 12345 steps becomes 12.3 in the kilo-steps format.
                !in 1..999 -> String.format(kiloStepsFormat, DecimalFormat("#.#").format(steps * 0.001))
                else -> steps.toString()
            }
        }
    }

    /**
     * session is set inside the liveGraph mapping, so the sleep getters only update while
     * liveGraph has an active observer.
     */
    inner class Sleep: BaseObservable() {
        internal var session: SleepSession? = null

        fun observe(owner: LifecycleOwner, observer: Observer<SleepGraphModel>) = liveGraph.observe(owner, observer)

        fun removeObservers(owner: LifecycleOwner) = liveGraph.removeObservers(owner)

        private val liveGraph: LiveData<SleepGraphModel> by lazy<LiveData<SleepGraphModel>> {
            Transformations.map(liveSummaryForDay) {
                // Stored and announced before the graph is built, so bindings and the graph
                // observer see the same session. A missing session emits null to the graph
                // observer.
                session = it?.sleepSession?.toData()
                notifyChange()
                session?.let { SleepGraphModel.from(it) }
            }
        }

        /**
         * JvmName makes the Java getter getIsSlice instead of Kotlin's default isSlice() for an
         * is-prefixed property.
         */
        @get:Bindable
        @get:JvmName("getIsSlice")
        val isSlice: Boolean get() = this@DayDetailViewModel.isSlice

        @get:Bindable
        val needSliceNotice: SpannableString get() = this@DayDetailViewModel.needSliceNotice

        /**
         * Minutes become seconds for ConvertUtils. For example, 450 minutes becomes 27000 seconds,
         * and no session or zero minutes shows emptyValue.
         */
        @get:Bindable
        val totalSleep: String
            get() = ((session?.totalMinutes ?: 0) * 60).let { seconds -> when (seconds) {
                0 -> emptyValue
                else -> ConvertUtils.convertSecondsToDuration(seconds, hourSymbol, minuteSymbol)
            }}

        /**
         * Split into whole hours and leftover minutes, e.g. 450 minutes gives 7 here and 30 below.
         * Each getter that follows uses the same div/rem pair on its own total.
         */
        @get:Bindable
        val totalSleepHours: Int get() = session?.totalMinutes?.div(60) ?: 0

        @get:Bindable
        val totalSleepMinutes: Int get() = session?.totalMinutes?.rem(60) ?: 0

        @get:Bindable
        val deepSleepHours: Int get() = session?.totalDeepSleepMinutes?.div(60) ?: 0

        @get:Bindable
        val deepSleepMinutes: Int get() = session?.totalDeepSleepMinutes?.rem(60) ?: 0

        @get:Bindable
        val lightSleepHours: Int get() = session?.totalLightSleepMinutes?.div(60) ?: 0

        @get:Bindable
        val lightSleepMinutes: Int get() = session?.totalLightSleepMinutes?.rem(60) ?: 0

        @get:Bindable
        val awakeHours: Int get() = session?.totalAwakeMinutes?.div(60) ?: 0

        @get:Bindable
        val awakeMinutes: Int get() = session?.totalAwakeMinutes?.rem(60) ?: 0
    }

    /**
     * count is set once from both lists at construction. Being declared in the body, it takes no
     * part in the data class's equals or copy.
     */
    data class Workouts(val regular: List<PAIWorkoutSummary> = emptyList(), val manual: List<PAIManualWorkoutSummary> = emptyList())
    {
        val count = regular.count() + manual.count()
    }

    inner class Activities: BaseObservable() {

        /**
         * Replaced on every mapped summary. It starts empty, so counts and flags read zero or
         * false until the first emission.
         */
        internal var workouts = Workouts()

        fun observe(owner: LifecycleOwner, observer: Observer<Workouts>) = liveWorkouts.observe(owner, observer)

        fun removeObservers(owner: LifecycleOwner) = liveWorkouts.removeObservers(owner)

        private val liveWorkouts: LiveData<Workouts> by lazy {
            Transformations.map(liveSummaryForDay) {
                // Stored workouts are converted through their proto form into the summary types
                // the observers receive.
                val regular = it?.workouts.orEmpty().map { PAIWorkoutSummary.createFromProto(it.toProto()) }
                val manual = it?.manualWorkouts.orEmpty().map { PAIManualWorkoutSummary.fromProto(it.toProto()) }
                workouts = Workouts(regular, manual)
                notifyChange()
                workouts
            }
        }

        @get:Bindable
        val workoutCount: Int get() = workouts.count

        /**
         * Manual entry is offered only when the viewed day is the current date and that day has no
         * manual workout yet.
         */
        @get:Bindable
        val canAddManualWorkout: Boolean get() = day == LocalDate.now() && !hasAddedManualWorkout

        @get:Bindable
        val hasAddedManualWorkout: Boolean get() = workouts.manual.any()
    }

    // The last seven days up to today, oldest first
    private fun dayList(): List<LocalDate> =
        Collections.nCopies(7, today).mapIndexed { index, value -> value.minusDays(index) }.reversed()

    /**
     * Resting and maximum heart rate plus the BPM limits of the low, medium and high zones, as fed
     * to DailyWebGraphModel.
     */
    data class HeartRateParams(val resting: Int, val low: Int, val medium: Int, val high: Int, val max: Int)

    /**
     * Commands the screen sends in; init must come first, and observe before any bound value is
     * expected.
     */
    interface Inputs {
        fun init()
        fun setCoreService(coreService: CoreService?)
        fun setDay(day: LocalDate)
        fun observe(owner: LifecycleOwner, heartRateGraphObserver: Observer<DailyWebGraphModel>, workoutsObserver: Observer<Workouts>, sleepGraphObserver: Observer<SleepGraphModel>)
        fun addManualWorkout(workout: PAIManualWorkoutSummary)
        fun deleteWorkout(workout: PaiWorkout)
        fun removeObservers(owner: LifecycleOwner)
    }

    /**
     * Read-only view of the selected day, the selectable days and the bindable state objects.
     */
    interface Outputs {
        fun getDay(): LocalDate
        fun getDayList(): List<LocalDate>
        val graph: Graph
        val otherStats: OtherStats
        val sleep: Sleep
        val activities: Activities
    }

    /**
     * today is refreshed first, so dayList covers the seven days ending at the current date even
     * after midnight. A date outside that window, such as ten days ago, falls back to today for
     * both day and the summary source.
     */
    internal fun setDay(value: LocalDate) {
        today = LocalDate.now()

        if (value !in dayList) {
            day = today
            liveSummaryForDay.day = today
        } else {
            day = value
            // The chosen day is loaded into liveSummaryForDay.
            liveSummaryForDay.day = value
        }
    }

    /**
     * Only Sleep's bindings read isSlice, so only Sleep is told to refresh.
     */
    internal fun setSlice(value: Boolean) {
        this.isSlice = value
        sleep.notifyChange()
    }
}
