/*
 * Drives a home screen that shows the paired device's name, connection state, battery level and
 * live heart rate against intensity zones. It also shows a WebView graph of PAI wedges for the
 * last seven days, with a PAI score and a sync ring. onCreateView binds the views, puts the graph
 * WebView at index 0 of the graph container, applies zone limits and loads the graph; the load
 * callback sets mIsWebviewLoaded. On resume, initializeSubscriptions adds each SubscriptionType at
 * most once, records it in mCompositeSubscriptions, and reposts itself after 1500 ms while any
 * type is still missing. On pause, the pending retry, the recorded types, the Rx subscriptions and
 * the snacks above the WebView are cleared, so the next resume rebuilds them.
 */
package com.renvolix.android.fragments.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.couchbase.lite.replicator.Replication;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.data.SleepState;
import com.renvolix.android.core.models.enums.FeatureFlag;
import com.renvolix.android.core.models.enums.SleepType;
import com.renvolix.android.core.models.enums.SyncStatus;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.models.graphs.home.PaiScoreGraphModel;
import com.renvolix.android.models.graphs.home.SyncRingGraphModel;
import com.renvolix.android.models.graphs.home.WedgesGraphModel;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.utils.StringUtils;
import com.renvolix.android.views.BatteryLevelIndicator;
import com.renvolix.android.views.HeartRateIndicatorView;
import com.renvolix.android.views.IntensityZoneIndicator;
import com.renvolix.android.views.SquareFrameLayout;
import com.renvolix.android.views.graphing.HomeGraphProxy;
import com.renvolix.android.views.notifications.SnackFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Displays the main functionality of the device, graphs, stats
 */
public class HomeFragmentOld extends AbstractHomeFragment {

    /**
     * Battery snacks fire only when the reported percentage equals one of these values exactly, so
     * a reading that jumps from 31 to 29 shows no low-battery snack.
     */
    private static final int BATTERY_LEVEL_LOW = 30;
    private static final int BATTERY_LEVEL_CRITICAL = 10;
    /**
     * Snacks are inserted at this child index of the graph container, directly above the WebView
     * that initGraph places at index 0. removeSnack removes whatever child sits at this index.
     */
    public static final int SYNC_SNACK_VIEW_INDEX = 1;


    /**
     * Used as the Context when resolving the device-name text colors.
     */
    @Inject
    MainApplication mApplication;

    /**
     * Supplies the PAI daily-summary stream that follows the seven initial summaries in the graph
     * subscription.
     */
    @Inject
    Datastore mDatastore;

    /**
     * Supplies the heart-rate zone limits in setIntensityZones. It is reinitialized in the
     * background from onResume when it reports that it should be.
     */
    @Inject
    PaiManager mPaiManager;

    /**
     * Read only for the battery-snack feature flag, which defaults to off.
     */
    @Inject
    SharedPreferences mSharedPrefs;

    @BindView(R.id.imageview_device_connection_icon)
    ImageView mDeviceConnectionImageView;

    @BindView(R.id.textview_device_name)
    TextView mDeviceNameTextView;

    @BindView(R.id.view_battery_level_indicator)
    BatteryLevelIndicator mBatteryLevelIndicator;

    @BindView(R.id.text_heart_rate)
    HeartRateIndicatorView mHeartRateView;

    @BindView(R.id.intensity_zone_indicator)
    IntensityZoneIndicator mIntensityZoneIndicator;

    /**
     * Holds the graph WebView at index 0 and any sync snacks above it.
     */
    @BindView(R.id.layout_graph_container)
    SquareFrameLayout mGraphContainerLayout;


    /**
     * The graph proxy's WebView. It is paused and resumed along with the fragment.
     */
    private WebView mWebView;
    private HomeGraphProxy mGraphView;
    /**
     * True while the replication snack is showing. The replication subscription sets it and
     * hideReplicationSnack resets it.
     */
    private boolean mSyncSnackDisplayed = false;
    /**
     * Records which SubscriptionType values are live, so addSubscription never subscribes twice.
     * Its size, compared with the number of enum values, decides whether another retry is
     * scheduled.
     */
    private HashSet<SubscriptionType> mCompositeSubscriptions = new HashSet<>();


    //Indicates whether or not the webview was loaded.
    private boolean mIsWebviewLoaded;

    //Indicates whether or not the graph was initialized with the weekly wedges.
    private boolean isGraphInitialized = false;

    /**
     * Stays null until onResumeFragment passes a service or maybeUpdateCoreService finds one on
     * the activity. While it is null, each subscription that needs it is skipped and left for a
     * retry.
     */
    private CoreService mCoreService;

    /**
     * Created in onCreateView on the thread that runs it. It is used only to post and cancel the
     * delayed subscription retry.
     */
    private Handler mHandler;

    //Single instance so that pending retries can be removed from the handler
    private final Runnable mInitializeSubscriptionsRunnable = this::initializeSubscriptions;

    public HomeFragmentOld() {
    }

    public static HomeFragmentOld newInstance() {
        return new HomeFragmentOld();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_old, container, false);
        // Views are bound before initGraph and setupUi because both touch bound fields. The
        // unbinder is kept in the inherited mUnbinder field.
        this.mUnbinder = ButterKnife.bind(this, view);
        // The handler must exist before initializeSubscriptions runs on resume, since that method
        // may post a retry through it.
        mHandler = new Handler();

        // initGraph must run before setupUi, which reads mGraphView.
        initGraph();
        setupUi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        //Re-initialize PAIManager when required. This is done on the computation thread, as it can take a while.
        if (mPaiManager.shouldReinitialize(DateTime.now())) {
            // Observable.empty() completes at once, so doOnCompleted just runs the
            // reinitialization on a computation thread. Nothing waits for it, and any exception is
            // logged rather than propagated.
            Observable.empty()
                    .subscribeOn(Schedulers.computation())
                    .doOnCompleted(() -> {
                        try {
                            Timber.i("Re-initializing PAIManager");
                            mPaiManager.reinitialize();
                        } catch (Exception e) {
                            Timber.e(Log.getStackTraceString(e));
                        }
                    })
                    .subscribe();
        }

        // Reverses the pausing done in onPause. resumeTimers acts on every WebView in the process,
        // not only this one.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        // The heart-rate and battery views are reset before subscribing, so stale readings are not
        // shown until fresh values arrive.
        initBPMView();
        initBatteryView();
        initializeSubscriptions();
    }

    public void initBPMView() {
        // Also called on disconnect to clear the shown heart rate.
        mHeartRateView.setNoBPM();
    }

    public void initBatteryView() {
        // A level of -1 with charging false is the placeholder shown on create, on resume and on
        // disconnect until a real battery reading arrives.
        setBatteryLevel(-1, false);
    }



    @Override
    public void onResumeFragment(CoreService coreService) {
        // A null argument keeps any earlier service. onResume still runs, and
        // maybeUpdateCoreService may then find a service on the activity.
        if (coreService != null) {
            mCoreService = coreService;
        } else {
            Timber.d("Core service is null");
        }
        onResume();
        Timber.d("onResumeFragment");
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        // Clearing lets the next initializeSubscriptions re-add every type, because
        // addSubscription skips types still recorded as present.
        clearSubscriptions();
        removeSnacks();
        super.onPause();
    }

    @Override
    public void onPauseFragment() {
        // Pausing as a page is handled exactly like a lifecycle pause.
        onPause();
    }

    @Override
    protected void injectComponents() {
        super.injectComponents();
        MainApplication.getUserComponent().inject(this);
    }

    private void initGraph() {
        // Takes the WebView from the graph proxy and places it beneath all other children of the
        // container.
        mGraphView = getGraphProxy();
        mWebView = mGraphView.getWebview();
        mGraphContainerLayout.addView(mWebView, 0);

        // Zone limits are read only here, when the view is created; resuming does not refresh
        // them.
        setIntensityZones();
    }

    private void setIntensityZones() {

        // The limits come from PaiManager's summary for the current moment.
        DailySummary dailySummary = mPaiManager.getDailySummary(LocalDateTime.now().toDateTime());

        // Both views receive the same four values in the same order: the low, medium and high bpm
        // limits, then the maximum heart rate.
        mIntensityZoneIndicator.setLimits(
                dailySummary.low_bpm_limit.intValue(),
                dailySummary.medium_bpm_limit.intValue(),
                dailySummary.high_bpm_limit.intValue(),
                dailySummary.maximum_heart_rate.intValue());

        mHeartRateView.setLimits(
                dailySummary.low_bpm_limit.intValue(),
                dailySummary.medium_bpm_limit.intValue(),
                dailySummary.high_bpm_limit.intValue(),
                dailySummary.maximum_heart_rate.intValue()
        );

    }


    private void setupUi() {
       initBatteryView();

        // The graph page is loaded only when the proxy does not already report it initialized. The
        // loadGraph callback initializes the graph and sets mIsWebviewLoaded, which
        // initializeSubscriptions checks before adding the summary, sync-status and wedge-tap
        // subscriptions.
        if (!mGraphView.isGraphInitialized()) {
            Timber.d("Loading graph");
            mGraphView.loadGraph(() -> {
                mGraphView.initGraph();
                mIsWebviewLoaded = true;
            });
        }
    }

    private void startSubscriptions() {
        // Removing the pending runnable first keeps at most one retry queued, so repeated calls do
        // not stack retries.
        mHandler.removeCallbacks(mInitializeSubscriptionsRunnable);

        // The retry calls initializeSubscriptions again, which reschedules itself until all eight
        // types are recorded.
        mHandler.postDelayed(mInitializeSubscriptionsRunnable, 1500);
    }

    private void setBatteryLevel(int batteryLevel, boolean isCharging) {
        mBatteryLevelIndicator.setBatteryLevel(batteryLevel, isCharging);
    }

    /**
     * Device Info Methods
     */
    private void updateDeviceInfo(DeviceState.ConnectionState connectionState) {
        // Any state other than CONNECTED is shown as disconnected.
        boolean isConnected = (connectionState == DeviceState.ConnectionState.CONNECTED);
        updateDeviceIcon(isConnected);
        updateDeviceTextColor(isConnected);
    }

    final void updateDeviceName(Device device) {
        // Known device types display the name of their enum constant.
        String deviceName = device.type.name();

        switch (device.type) {
            // For generic, unknown or unset types, the device's own name is shown instead, passed
            // through StringUtils.ellipsize with 5.
            case GENERIC_HEART_RATE: // fall through
            case UNKNOWN: // fall through
            case NOT_SET:
                deviceName = StringUtils.ellipsize(device.name, 5);
                break;
        }

        mDeviceNameTextView.setText(deviceName);
    }

    private void updateDeviceTextColor(boolean isDeviceConnected) {
        if (isDeviceConnected) {
            mDeviceNameTextView.setTextColor(ContextCompat.getColor(mApplication, R.color.darkgray1));
        } else {
            mDeviceNameTextView.setTextColor(ContextCompat.getColor(mApplication, R.color.lightgray3));
        }
    }

    private void updateDeviceIcon(boolean isDeviceConnected) {
        if (isDeviceConnected) {
            mDeviceConnectionImageView.setImageResource(R.drawable.device_connected_rings);
        } else {
            mDeviceConnectionImageView.setImageResource(R.drawable.device_disconnected_rings);
        }
    }

    /**
     * SNACK METHODS
     */
    private void showReplicationSnack() {
        // Nothing is shown once getActivity() returns null. The view work is posted to the UI
        // thread because the replication subscription does not switch threads itself.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Both the sync ring and the snack are skipped until the graph is initialized.
                if (mGraphView.isGraphInitialized()) {

                    // Unlike showSyncSnack, this method also turns the sync ring on.
                    mGraphView.updateGraph(new SyncRingGraphModel(true));


                    TextView snack = SnackFactory.makeBlueSnack(activity, mGraphContainerLayout);
                    snack.setText(getString(R.string.snack_syncing));
                    // Tapping the snack removes it from its parent.
                    snack.setOnClickListener(view -> ((ViewGroup) view.getParent()).removeView(view));
                    mGraphContainerLayout.addView(snack, SYNC_SNACK_VIEW_INDEX);
                }
            });
        }
    }

    /**
     * Shows the same syncing snack as showReplicationSnack but leaves the sync ring alone, because
     * the sync-status subscription has already set it.
     */
    private void showSyncSnack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (mGraphView.isGraphInitialized()) {
                    TextView snack = SnackFactory.makeBlueSnack(activity, mGraphContainerLayout);
                    snack.setText(getString(R.string.snack_syncing));
                    snack.setOnClickListener(view -> ((ViewGroup) view.getParent()).removeView(view));
                    mGraphContainerLayout.addView(snack, SYNC_SNACK_VIEW_INDEX);
                }
            });
        }
    }

    /**
     * Always turns the sync ring off first, then removes the child at the given index whether or
     * not it is a snack.
     */
    private void removeSnack(int snackIndex) {
        mGraphView.updateGraph(new SyncRingGraphModel(false));
        try {
            // A NullPointerException here is treated as meaning the snack is already gone.
            mGraphContainerLayout.removeViewAt(snackIndex);
        } catch (NullPointerException e) {
            Timber.d("Snack already removed.");
        }
    }

    private void removeSnacks() {
        // Removes every child after index 0, the WebView slot. When only the WebView is present,
        // the count is zero and nothing is removed.
        mGraphContainerLayout.removeViews(1, mGraphContainerLayout.getChildCount() - 1);
    }


    /**
     * R(x) METHODS
     */
    final void initializeSubscriptions() {
        Timber.d("Initializing Subscriptions");

        // The service is looked up first, so the service-backed types below can be added in this
        // same pass.
        maybeUpdateCoreService();

        // These five types are tried on every pass. The four that need mCoreService return early
        // without being recorded when it is null, so a later pass picks them up.
        addSubscription(SubscriptionType.DEVICE_NAME);
        addSubscription(SubscriptionType.DEVICE_CONNECTION);
        addSubscription(SubscriptionType.BATTERY_LEVEL);
        addSubscription(SubscriptionType.HEART_RATE);
        addSubscription(SubscriptionType.REPLICATION);
        // These three types read from or draw into the graph page, so they wait until its load
        // callback has run.
        if (mIsWebviewLoaded) {
            addSubscription(SubscriptionType.DAILY_SUMMARIES);
            addSubscription(SubscriptionType.SYNC_STATUS);
            addSubscription(SubscriptionType.WEDGE_TAP);
        }

        // There are eight enum values, so any pass that records fewer schedules another pass after
        // 1500 ms. For example, only five can be added while the WebView is not loaded.
        if (mCompositeSubscriptions.size() < SubscriptionType.values().length) {
            startSubscriptions();
        }

    }

    private void maybeUpdateCoreService() {
        //Falls back to the activity's core service if none has been set yet

        if (mCoreService == null && getActivity() instanceof BaseActivity) {
                // A null from the activity leaves the field unset, so the service-backed
                // subscriptions stay pending for the next retry.
                CoreService coreService = ((MainActivity) getActivity()).getCoreService();
                if (coreService != null) {
                    mCoreService = coreService;
                }
        }

    }

    private Subscription getWedgeTapSubscription() {
        // Each emission from the graph is converted to text and parsed as JSON on the main thread.
        return mGraphView.getGraphObservable()
                .doOnNext(wedge -> Timber.d("Tapped wedge details: %s", wedge))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wedge -> {
                    try {
                        JSONObject object = new JSONObject(String.valueOf(wedge));
                        // It's possible to tap on nothing and not receive a date.
                        String date = object.getString("date");
                        // With the dashes removed, the pattern is yyyyMMdd, so the date must be
                        // eight digits with no separators. Any JSONException, including one for a
                        // missing date key, is logged and the tap is ignored.
                        DateTime dateTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd".replace("-", "")));
                        getListener().goToDayDetail(dateTime);
                    } catch (JSONException e) {
                        Timber.e(Log.getStackTraceString(e));
                    }
                });
    }

    private Subscription getSyncStatusSubscription(@NonNull CoreService coreService) {
        // Repeated statuses are dropped, so the ring and the snack change only on transitions.
        return coreService.getSyncStatusObservable()
                .distinctUntilChanged()
                .doOnNext(syncStatus -> Timber.d("Sync status is %s", syncStatus.name()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncStatus -> {
                    // Only IN_PROGRESS counts as syncing. Any other status turns the ring off and
                    // removes the child at the snack index.
                    boolean isSyncing = syncStatus == SyncStatus.IN_PROGRESS;
                    mGraphView.updateGraph(new SyncRingGraphModel(isSyncing));

                    if (isSyncing) showSyncSnack();
                    else {
                        removeSnack(SYNC_SNACK_VIEW_INDEX);
                    }
                });
    }

    /**
     * R(x) for Summaries.
     * <p>
     * The initial summaries are concatenated with the summaries emitted by {@link Datastore#getPaiDailySummariesObservable()}.
     * The summary lists are flattened, only summaries from the last 7 days are kept, and consecutive duplicates
     * (same date and daily PAI) are dropped. Each summary is logged and then graphed on the main thread.
     * <p>
     * Note: the PAI score only updates for today
     *
     * @return the daily summary subscription
     */
    private Subscription getDailySummarySubscription() {
        // The filter keeps a summary dated 6 days and 23 hours ago, since that is 6 whole days,
        // but drops one dated exactly 7 days ago. The de-duplication key truncates the daily PAI
        // to an int, so 12.3 followed by 12.8 on the same date counts as a repeat and is not
        // graphed.
        return getInitialSummariesObservable()
                .concatWith(mDatastore.getPaiDailySummariesObservable())
                .observeOn(Schedulers.computation())
                .flatMapIterable(dailySummaries -> dailySummaries)
                .filter(dailySummary -> Days.daysBetween(dailySummary.getDate(), DateTime.now()).getDays() < 7)
                .distinctUntilChanged(dailySummary -> new Pair<>(dailySummary.getDate().toString("yyyy-MM-dd"), (int) dailySummary.getDailyPAI()))
                .doOnNext(dailySummary -> logSummaryUpdate(dailySummary))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(dailySummary -> updateGraph(dailySummary));
    }

    /**
     * returns an Observable containing the last 7 days summaries.
     *
     * @return if the graph has already been initialized, returns Observable.empty();
     * otherwise the summaries are graphed as the initial wedges on the main thread.
     */
    private Observable<List<PaiDailySummaryModel>> getInitialSummariesObservable() {
        // Once the initial wedges are graphed, a re-added subscription skips them and relies on
        // the datastore stream alone.
        if (isGraphInitialized) return Observable.empty();
        else {

            // Java evaluates findOrCreateMany(7) when this method is called, on the calling
            // thread, not when the subscription starts. The wedges are graphed on the main thread
            // before the list passes on down the stream.
            return Observable.just(PaiDailySummaryModel.findOrCreateMany(7))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(initialSummaries -> graphInitialWedges(
                            Stream.of(initialSummaries)
                                    .map(model -> model.toProto())
                                    .collect(Collectors.toList()))
                    );
        }
    }

    private void graphInitialWedges(List<DailySummary> summaries) {
        // The PAI score is reset to 0 before the wedges are drawn. Today's real score replaces it
        // when updateGraph receives today's summary.
        WedgesGraphModel m = WedgesGraphModel.from(summaries);
        mGraphView.updateGraph(new PaiScoreGraphModel(0));
        mGraphView.updateGraph(m);

        // Causes later calls to getInitialSummariesObservable to return an empty observable.
        isGraphInitialized = true;
    }

    private List<DailySummary> createEmptySummariesForHistoricalDays() {

        // One builder supplies the default PAI, the default hours used and empty workout lists for
        // all seven entries; only the date changes between builds.
        DailySummary.Builder builder = new DailySummary.Builder()
                .daily_pai(DailySummary.DEFAULT_DAILY_PAI)
                .number_of_hrs_used(DailySummary.DEFAULT_NUMBER_OF_HRS_USED)
                .manual_workouts(Collections.emptyList())
                .workouts(Collections.emptyList());

        // Index 0 is today and index 6 is six days ago, each formatted as yyyy-MM-dd.
        return Stream.range(0, 7)
                .map(index -> builder
                        .date(DateTime.now().minusDays(index).toString("yyyy-MM-dd"))
                        .build())
                .collect(Collectors.toList());

    }

    final void logSummaryUpdate(PaiDailySummaryModel dailySummary) {
        // Logged once for each summary that survives filtering and de-duplication, just before it
        // is graphed. Both PAI values are truncated to ints.
        Timber.i("Updating home graph with summary for %s and #HRs: %d, dailyPai: %d, totalPai: %d ",
                dailySummary.getDate().toString(),
                dailySummary.getNumberOfHrsUsed(),
                (int) dailySummary.getDailyPAI(),
                (int) dailySummary.getTotalPAI()
        );
    }

    final void updateGraph(PaiDailySummaryModel dailySummary) {
        // Only today's summary changes the PAI score. Total PAI is truncated to an int, so 57.9
        // shows as 57. The same summary is also pushed to the core service when one is set.
        if (dailySummary.isToday()) {
            int pai = (int) dailySummary.getTotalPAI();
            PaiScoreGraphModel paiModel = new PaiScoreGraphModel(pai);
            mGraphView.updateGraph(paiModel);
            // The summaries can arrive before the service is bound.
            if (mCoreService != null) mCoreService.updateSliceActivityScores(dailySummary);
        }

        // Every summary, today's included, redraws its own wedge.
        mGraphView.updateGraph(
                WedgesGraphModel.from(dailySummary.toProto())
        );
    }

    /**
     * R(x) for Heart Rate.
     * <p>
     * Heart rate is observed on the main thread as it updates the heart rate views
     *
     * @return the heart rate subscription
     */
    private Subscription getHeartRateSubscription(@NonNull CoreService coreService) {
        // Logging happens on the emitting thread. Both views then update on the main thread with
        // the same value.
        return coreService.getHeartRateObservable()
                .doOnNext(heartRate -> Timber.v("Heart rate is %d", heartRate.heart_rate))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heartRate -> {
                    mIntensityZoneIndicator.setHeartRate(heartRate.heart_rate);
                    mHeartRateView.setHeartRate(heartRate.heart_rate);
                });

    }


    /**
     * R(x) for Battery Level.
     * <p>
     * Battery level is observed on the main thread as it updates the battery views
     *
     * @return the battery level subscription
     */
    private Subscription getBatteryLevelSubscription(@NonNull CoreService coreService) {
        return coreService.getBatteryLevelObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(batteryState -> Timber.v("battery level is %d", batteryState.getBatteryPercentage()))
                .subscribe(batteryLevel -> {
                    // The indicator is updated before any snack is considered, for every reading.
                    setBatteryLevel(batteryLevel.getBatteryPercentage(), batteryLevel.isCharging());

                    // Snacks appear only when the BATTERY_SNACKS flag is on. Charging takes
                    // precedence over level, so a device charging at 10 percent shows the charging
                    // snack, not the critical one.
                    if (mSharedPrefs.getBoolean(FeatureFlag.BATTERY_SNACKS.getKey(), false)) {
                        if (batteryLevel.isCharging()) {
                            SnackFactory.createBlueSnack(getActivity(), getString(R.string.snack_battery_charging)).show();
                        } else if (batteryLevel.getBatteryPercentage() == BATTERY_LEVEL_CRITICAL) {
                            SnackFactory.createOrangeSnack(getActivity(), getString(R.string.snack_battery_critical)).show();
                        } else if (batteryLevel.getBatteryPercentage() == BATTERY_LEVEL_LOW) {
                            SnackFactory.createBlueSnack(getActivity(), getString(R.string.snack_battery_low)).show();
                        }
                    }
                });

    }

    /**
     * R(x) for Device State.
     * <p>
     * Device State is observed on the main thread as it updates the device views
     *
     * @return the device state subscription
     */
    private Subscription getDeviceConnectionSubscription(@NonNull CoreService coreService) {
        // The device state is reduced to its connection state and consecutive repeats are dropped,
        // so the views change only on transitions.
        return coreService.getConnectionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(deviceState -> Observable.just(deviceState.getConnectionState()))
                .distinctUntilChanged()
                .doOnNext(connectionState -> Timber.d("Connection State: %s", connectionState.name()))
                .subscribe(connectionState -> {
                    updateDeviceInfo(connectionState);
                    // Only DISCONNECTED disables the zone indicator and resets the heart-rate and
                    // battery views. Other states only update the icon and the text color.
                    switch (connectionState) {
                        case DISCONNECTED:
                            mIntensityZoneIndicator.setEnabled(false);
                            initBPMView();
                            initBatteryView();
                            break;
                    }
                });

    }

    /**
     * This is invoked from the initializeSubscriptions(). Unlike a typical {@link Subscription}, it will not re-add if it's already there.
     * To deal with this, we can call {@link #clearSubscriptions() }, which will allow it to re-add subscriptions if necessary. However,
     * anything that calls clear subscriptions must re-add all of them by calling {@link #initializeSubscriptions()}. {@link #onResume()} does this.
     *
     * @param subscriptionType the subscription to add.
     */
    @SuppressWarnings("ConstantConditions")
    private void addSubscription(@NonNull SubscriptionType subscriptionType) {
        // Logged on every call, including calls that change nothing.
        Timber.i("Subscription: %s exists already: %s, # of subscriptions: %d",
                subscriptionType.name(),
                (mCompositeSubscriptions.contains(subscriptionType)) ? " yes " : " no ",
                mCompositeSubscriptions.size()
        );

        // A type that is already recorded is skipped entirely. Otherwise, the branch below either
        // subscribes or returns early.
        if (!mCompositeSubscriptions.contains(subscriptionType)) {

            switch (subscriptionType) {
                case DEVICE_NAME:
                    // Both device types read the connection-state observable. A missing service or
                    // observable returns without recording the type, which leaves it for the next
                    // retry.
                    if (mCoreService == null || mCoreService.getConnectionStateObservable() == null) {
                        return;
                    } else {
                        mCompositeSubscription.add(
                                getDeviceNameSubscription(mCoreService)
                        );
                    }
                    break;

                case DEVICE_CONNECTION:
                    if (mCoreService == null || mCoreService.getConnectionStateObservable() == null) {
                        return;
                    } else {
                        mCompositeSubscription.add(
                                getDeviceConnectionSubscription(mCoreService)
                        );
                    }
                    break;

                case BATTERY_LEVEL:
                    if (mCoreService == null || mCoreService.getBatteryLevelObservable() == null) {
                        return;
                    } else {
                        mCompositeSubscription.add(
                                getBatteryLevelSubscription(mCoreService)
                        );
                    }
                    break;

                case HEART_RATE:
                    if (mCoreService == null || mCoreService.getHeartRateObservable() == null) {
                        return;
                    } else {
                        mCompositeSubscription.add(
                                getHeartRateSubscription(mCoreService)
                        );
                    }
                    break;

                // Needs no core service. initializeSubscriptions only reaches this case after the
                // WebView has loaded.
                case DAILY_SUMMARIES:
                    mCompositeSubscription.add(getDailySummarySubscription());
                    break;

                case SYNC_STATUS:
                    if (mCoreService == null || mCoreService.getSyncStatusObservable() == null) {
                        return;
                    } else {
                        mCompositeSubscription.add(
                                getSyncStatusSubscription(mCoreService)
                        );
                    }
                    break;

                case WEDGE_TAP:
                    mCompositeSubscription.add(getWedgeTapSubscription());
                    break;

                // Uses database replication events rather than the core service, so it is added
                // even when no service is bound.
                case REPLICATION:
                    mCompositeSubscription.add(getReplicationSubscription());
                    break;
            }

            // Reached only after a subscription has been added. Each early return above leaves the
            // type unrecorded.
            mCompositeSubscriptions.add(subscriptionType);
        }
    }

    private Subscription getReplicationSubscription() {
        // With no scheduler set, the handlers run on the thread the observable emits on, which is
        // why the snack methods post their view work to the UI thread. An error also hides the
        // snack.
        return CouchStore.with(getContext()).getPullReplicationChangeEventObservable()
                .subscribe(
                        changeEvent -> {
                            // mSyncSnackDisplayed keeps a second snack from being added; any
                            // event that is not ACTIVE goes to the else branch and hides it.
                            if (changeEvent.getStatus() == Replication.ReplicationStatus.REPLICATION_ACTIVE && !mSyncSnackDisplayed) {
                                showReplicationSnack();
                                mSyncSnackDisplayed = true;
                            } else if (changeEvent.getStatus() != Replication.ReplicationStatus.REPLICATION_ACTIVE) {
                                hideReplicationSnack();
                            }
                        },
                        throwable -> hideReplicationSnack());
    }

    private void hideReplicationSnack() {
        // Does nothing unless the replication snack is marked as shown. The removal is posted to
        // the UI thread, while the flag is reset immediately.
        if (mSyncSnackDisplayed) {
            getActivity().runOnUiThread(() -> removeSnack(SYNC_SNACK_VIEW_INDEX));
            mSyncSnackDisplayed = false;
        }
    }

    private Subscription getDeviceNameSubscription(@NonNull CoreService coreService) {
        // Null devices are dropped and consecutive equal devices are ignored, so the name changes
        // only when the reported device changes.
        return coreService.getConnectionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(deviceState -> Observable.just(deviceState.getDevice()))
                .filter(device -> device != null)
                .distinctUntilChanged()
                .subscribe(device -> updateDeviceName(device));
    }

    /**
     * Clears {@link #mCompositeSubscriptions} and unsubscribes from {@link #mCompositeSubscription} to allow the fragment to re-subscribe to all necessary subscriptions in the case it was unsubscribed
     */
    private void clearSubscriptions() {
        Timber.d("Clearing Subscriptions");

        // Cancelling the retry stops a queued initializeSubscriptions from resubscribing while
        // paused.
        mHandler.removeCallbacks(mInitializeSubscriptionsRunnable);

        // The record of types and the live subscriptions are cleared together. Clearing only the
        // record would make addSubscription subscribe twice; clearing only the subscriptions would
        // make it skip types that have no live subscription.
        mCompositeSubscriptions.clear();
        mCompositeSubscription.clear();
    }

    public void addSleepRecord() {
        // Builds a fixed sleep record for yesterday. The session starts at 22:00 yesterday and
        // ends eight hours later, at 06:00 today.
        DateTime yesterday = DateTime.now().withTimeAtStartOfDay().minusDays(1);
        DateTime start = yesterday.plusHours(22);
        DateTime end = start.plusHours(8);
        int awakeMinutes = 120;
        int lightMinutes = 240;
        int deepMinutes = 240;
        // totalMinutes is 240 + 360 = 600, which equals the sum of the five states below: 60 + 120
        // + 240 + 120 + 60.
        int totalMinutes = deepMinutes + 360;

        // Integer division gives 48000 / 600 = 80 as the efficiency percentage.
        int efficiency = 48000 / totalMinutes;
        List<SleepSession> sessions = Collections.singletonList(
                new SleepSession.Builder()
                        .endDate(end)
                        .sleepEfficiencyPercentage(efficiency)
                        .startDate(start)
                        .restingHeartRate(60)
                        .totalAwakeMinutes(awakeMinutes)
                        .totalDeepSleepMinutes(deepMinutes)
                        .totalLightSleepMinutes(lightMinutes)
                        .totalMinutes(totalMinutes)
                        .states(Arrays.asList(
                                new SleepState(SleepType.Awake, 60),
                                new SleepState(SleepType.Light, 120),
                                new SleepState(SleepType.Deep, deepMinutes),
                                new SleepState(SleepType.Light, 120),
                                new SleepState(SleepType.Awake, 60)
                        )).build()
        );
        SleepRecordModel sleepRecordModel = new SleepRecordModel.Builder()
                .date(yesterday)
                .sessions(sessions)
                .build();
        sleepRecordModel.save();
    }

    public void updatePai(SliceConnection sliceConnection) {
        // The debug menu calls this on an instance that was never attached, so never injected.
        List<Double> scores = MainApplication.getUserComponent().paiManager().getActivityScores();
        // The scores are passed to the slice connection as they are. The callback logs, at error
        // level either way, whether the update succeeded.
        sliceConnection.updateActivityScores(scores, isSuccess ->
                Timber.e("Setting activity scores successful? %s", isSuccess)
        );
    }

    /**
     * Keys for mCompositeSubscriptions. Each value needs a case in addSubscription and a call in
     * initializeSubscriptions, because the retry check counts every value and keeps retrying while
     * any value is unrecorded.
     */
    enum SubscriptionType {
        WEDGE_TAP,
        SYNC_STATUS,
        DAILY_SUMMARIES,
        HEART_RATE,
        BATTERY_LEVEL,
        DEVICE_CONNECTION,
        DEVICE_NAME,
        REPLICATION,
    }
}
