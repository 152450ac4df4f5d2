/*
 * Holds the home screen's device and daily-summary state and exposes it to data binding through
 * `outputs` and to graph views through `inputs.observe`. Device LiveData (connection, heart rate,
 * battery, sync) feeds private properties whose setters fire binding notifications on `outputs`.
 * Summary LiveData built from `dataManager` is mapped into heart-rate limits and three
 * `WebGraphModel` streams. `inputs.init()` must run before `observe`, because the lazy summary
 * sources read `dataManager` on first use. `setCoreService` hands the service to the four device
 * sources, and `removeObservers` detaches one owner from all of them.
 */
package com.renvolix.android.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import android.databinding.BaseObservable
import android.databinding.Bindable
import com.renvolix.android.MainApplication
import com.renvolix.android.core.models.enums.Model
import com.renvolix.android.core.models.enums.SyncStatus
import com.renvolix.android.core.models.protomod.DailySummary
import com.renvolix.android.core.models.realm.RealmDailySummary
import com.renvolix.android.core.sdk.Device
import com.renvolix.android.core.sdk.DeviceState
import com.renvolix.android.data.LiveBatteryState
import com.renvolix.android.data.LiveConnectionState
import com.renvolix.android.data.LiveHeartrate
import com.renvolix.android.data.LiveSummaries
import com.renvolix.android.data.LiveSummaryForDay
import com.renvolix.android.data.LiveSyncStatus
import com.renvolix.android.managers.DataManager
import com.renvolix.android.models.graphs.WebGraphModel
import com.renvolix.android.models.graphs.home.PaiScoreGraphModel
import com.renvolix.android.models.graphs.home.SyncRingGraphModel
import com.renvolix.android.models.graphs.home.WedgesGraphModel
import com.renvolix.android.services.CoreService
import com.renvolix.android.utils.StringUtils
import javax.inject.Inject

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    @Inject lateinit var dataManager: DataManager

    private var _isConnected: Boolean = false
    private var _deviceName: String = ""
    private var _heartRate: Int = 0
    private var _batteryLevel: Int = -1
    private var _isBatteryCharging: Boolean = false
    private var _hrParams: HrParams = HrParams()

    /**
     * The setter clears heart rate, battery level and charging state on every assignment, even if
     * the value is unchanged. This means a connect or disconnect never shows readings from the
     * previous session. Those three notifications fire before the connection notification.
     */
    private var isConnected: Boolean
        get() = _isConnected
        set(value) {
            _isConnected = value
            heartRate = 0
            batteryLevel = -1
            isBatteryCharging = false
            notifyIsConnectedChanged()
        }

    private var deviceName: String
        get() = _deviceName
        set(value) {
            _deviceName = value
            notifyDeviceNameChanged()
        }

    private var heartRate: Int
        get() = _heartRate
        set(value) {
            _heartRate = value
            notifyHeartRateChanged()
        }

    private var batteryLevel: Int
        get() = _batteryLevel
        set(value) {
            _batteryLevel = value
            notifyBatteryLevelChanged()
        }

    private var isBatteryCharging: Boolean
        get() = _isBatteryCharging
        set(value) {
            _isBatteryCharging = value
            notifyIsBatteryChargingChanged()
        }

    /**
     * Holding all four limits in one value lets a single summary update replace them together.
     */
    private var hrParams: HrParams
        get() = _hrParams
        set(value) {
            _hrParams = value
            notifyHrParamsChanged()
        }

    private var liveBatteryState = LiveBatteryState()
    private var liveConnectionState = LiveConnectionState()
    private var liveHeartrate = LiveHeartrate()
    // Created lazily because dataManager is injected after construction
    private val liveSummary: LiveData<RealmDailySummary> by lazy { LiveSummaryForDay(dataManager) }
    private val liveSummaries: LiveData<List<RealmDailySummary>> by lazy { LiveSummaries(dataManager) }
    private var liveSyncStatus: LiveSyncStatus = LiveSyncStatus()
    private val liveHrParams: LiveData<HrParams> by lazy {
        Transformations.map(liveSummary) {
            // Each summary emission becomes one `HrParams`, taking the three zone limits and the
            // maximum heart rate from the same record.
            HrParams(it.lowZone!!.bpmLimit, it.medZone!!.bpmLimit, it.highZone!!.bpmLimit, it.maximumHeartRate)
        }
    }

    private val livePaiGraph: LiveData<WebGraphModel> by lazy {
        Transformations.map(liveSummary) { PaiScoreGraphModel(it.accumulatedPai.toInt()) as WebGraphModel }
    }
    private val liveWedgesGraph: LiveData<WebGraphModel> by lazy {
        // Every summary in the list is converted with `toProto()` before `WedgesGraphModel.from`
        // builds one graph from the whole list.
        Transformations.map(liveSummaries) { summaries ->
             WedgesGraphModel.from(summaries.map { it.toProto() }) as WebGraphModel
        }
    }
    private val liveSyncRingGraph: LiveData<WebGraphModel> by lazy {
        // A null status or any status other than `IN_PROGRESS` or `STARTED` maps to a non-syncing
        // ring.
        Transformations.map(liveSyncStatus) { SyncRingGraphModel(SYNCING_STATUSES.contains(it)) as WebGraphModel }
    }

    interface Inputs {
        /** Observe live data from device */
        fun observe(owner: LifecycleOwner, graphObserver: Observer<WebGraphModel>)
        /** Remove owner from observing */
        fun removeObservers(owner: LifecycleOwner)
        /** Set CoreService on LiveData */
        fun setCoreService(coreService: CoreService?)
        /** init datamanager */
        fun init()
    }

    interface Outputs {
        /** Connection state */
        fun getIsConnected(): Boolean
        /** Device name */
        fun getDeviceName(): String?
        /** Live heartrate from LiveHeartrate */
        fun getHeartRate(): Int
        /** Battery level */
        fun getBatteryLevel(): Int
        /** Battery is charging */
        fun getIsBatteryCharging(): Boolean
        /** Low intensity limit */
        fun getLowIntensityLimit(): Int
        /** Medium intensity limit */
        fun getMediumIntensityLimit(): Int
        /** High intensity limit */
        fun getHighIntensityLimit(): Int
        /** Maximum heart rate */
        fun getMaxHeartRate(): Int
    }

    val inputs: Inputs = object : Inputs {
        override fun init() {
            try {
                // If `dataManager` has not been injected yet, reading it throws. The catch injects
                // this view model through the user component and retries once.
                dataManager.init()
            } catch (exception: UninitializedPropertyAccessException) {
                MainApplication.getUserComponent().inject(this@HomeViewModel)
                dataManager.init()
            }
        }

        override fun observe(owner: LifecycleOwner, graphObserver: Observer<WebGraphModel>) {
            // Both bound values are refreshed on every connection event. A null event leaves the
            // device disconnected with an empty name, because `getDeviceName(null)` returns "".
            liveConnectionState.observe(owner, Observer {
                isConnected = CONNECTED_STATES.contains(it?.connectionState)
                deviceName = getDeviceName(it?.device)
            })
            liveHeartrate.observe(owner, Observer {
                // A null heart-rate event shows 0.
                heartRate = it?.heart_rate ?: 0
            })
            liveBatteryState.observe(owner, Observer {
                // -1 is the battery value used when no state is known. It is also set by the
                // connection setter and used as the initial value.
                batteryLevel = it?.batteryPercentage ?: -1
                isBatteryCharging = it?.isCharging ?: false
            })
            liveHrParams.observe(owner, Observer {
                // With no summary parameters, the `DailySummary` defaults from `HrParams()` are
                // shown.
                hrParams = it ?: HrParams()
            })

            // The same `graphObserver` receives models from the PAI, wedges and sync-ring streams,
            // so it must handle every `WebGraphModel` subtype.
            livePaiGraph.observe(owner, graphObserver)
            // A no-op observer registers this owner directly on `liveSummary`, separately from the
            // mapped streams built on it.
            liveSummary.observe(owner, Observer { })
            liveWedgesGraph.observe(owner, graphObserver)
            liveSyncRingGraph.observe(owner, graphObserver)
        }
        // Pass the same owner that was given to `observe`; observers registered by another owner
        // stay attached.
        override fun removeObservers(owner: LifecycleOwner) {
            livePaiGraph.removeObservers(owner)
            liveWedgesGraph.removeObservers(owner)
            liveSyncRingGraph.removeObservers(owner)
            liveHrParams.removeObservers(owner)
            liveSummary.removeObservers(owner)
            liveSummaries.removeObservers(owner)
            liveBatteryState.removeObservers(owner)
            liveConnectionState.removeObservers(owner)
            liveHeartrate.removeObservers(owner)
            liveSyncStatus.removeObservers(owner)
        }
        // Only the four device-backed sources take the service; the summary sources read from
        // `dataManager` instead. A null service is forwarded unchanged.
        override fun setCoreService(coreService: CoreService?) {
            liveBatteryState.setCoreService(coreService)
            liveConnectionState.setCoreService(coreService)
            liveHeartrate.setCoreService(coreService)
            liveSyncStatus.setCoreService(coreService)
        }
    }

    // Data binding property ids of the Outputs getters
    private fun notifyIsConnectedChanged() { outputs.notifyPropertyChanged(22) }
    private fun notifyDeviceNameChanged() { outputs.notifyPropertyChanged(9) }
    private fun notifyHeartRateChanged() { outputs.notifyPropertyChanged(18) }
    private fun notifyBatteryLevelChanged() { outputs.notifyPropertyChanged(4) }
    private fun notifyIsBatteryChargingChanged() { outputs.notifyPropertyChanged(21) }
    /**
     * Four ids are sent because four `Outputs` getters read `hrParams`, and one replacement
     * changes them all.
     */
    private fun notifyHrParamsChanged() {
        outputs.notifyPropertyChanged(26)
        outputs.notifyPropertyChanged(28)
        outputs.notifyPropertyChanged(19)
        outputs.notifyPropertyChanged(27)
    }

    /**
     * `outputs` is assigned during construction, while the setters that notify it run only from
     * observer callbacks added later in `observe`.
     */
    val outputs = ObservableOutputs()

    /**
     * Every default comes from `DailySummary`, so the screen shows standard limits until a summary
     * arrives.
     */
    private data class HrParams(
        val low: Int = DailySummary.DEFAULT_LOW_BPM_LIMIT,
        val medium: Int = DailySummary.DEFAULT_MEDIUM_BPM_LIMIT,
        val high: Int = DailySummary.DEFAULT_HIGH_BPM_LIMIT,
        val max: Int = DailySummary.DEFAULT_MAXIMUM_HEART_RATE)

    /**
     * Being an inner class, each getter reads the view model's current property. Binding refreshes
     * only when the matching setter sends its notification.
     */
    inner class ObservableOutputs : BaseObservable(), Outputs {
        @Bindable
        override fun getIsConnected() = isConnected
        @Bindable
        override fun getDeviceName(): String = deviceName
        @Bindable
        override fun getHeartRate() = heartRate
        @Bindable
        override fun getBatteryLevel() = batteryLevel
        @Bindable
        override fun getIsBatteryCharging() = isBatteryCharging
        @Bindable
        override fun getLowIntensityLimit() = hrParams.low
        @Bindable
        override fun getMediumIntensityLimit() = hrParams.medium
        @Bindable
        override fun getHighIntensityLimit() = hrParams.high
        @Bindable
        override fun getMaxHeartRate() = hrParams.max
    }

    companion object {
        /**
         * `CONNECTING` counts as connected, so the connected state is shown while a link is still
         * being set up.
         */
        val CONNECTED_STATES: List<DeviceState.ConnectionState> = listOf(DeviceState.ConnectionState.CONNECTED, DeviceState.ConnectionState.CONNECTING)
        val SYNCING_STATUSES: List<SyncStatus> = listOf(SyncStatus.IN_PROGRESS, SyncStatus.STARTED)
        /**
         * `getDeviceName` passes this as the length for `StringUtils.ellipsize` when shortening
         * generic device names.
         */
        const val ELLIPSIZED_DEVICE_NAME_LENGTH = 5

        /** Get device name based on [device] type */
        fun getDeviceName(device: Device?) =
                when (device?.type) {
                    // A `SLICE_DFU` device is shown with the `SLICE` model name.
                    Model.SLICE_DFU -> Model.SLICE.name
                    // Generic, unknown and unset models show the device's own name, shortened,
                    // because the model name alone does not say which device it is. For any other
                    // model the enum name is shown, and a null device falls through to "".
                    Model.GENERIC_HEART_RATE, Model.UNKNOWN, Model.NOT_SET -> StringUtils.ellipsize(device?.name, ELLIPSIZED_DEVICE_NAME_LENGTH)
                    else -> device?.type?.name ?: ""
                }
    }
}
