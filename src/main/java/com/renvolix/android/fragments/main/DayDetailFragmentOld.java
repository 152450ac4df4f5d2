/*
 * Shows one day's PAI, workouts, distance, calorie and step totals, heart-rate graph and sleep
 * breakdown, for a date picked from a seven-day navigator that ends today. Picking a date sets
 * mDisplayedDate and calls retrieveData. It loads heart rates, the PAI daily summary and the daily
 * record on an io thread, stores them in fields on the main thread, and then redraws everything
 * through setupUi or only the stats through setupDailyStatsUi. Two Rx subscriptions kept in
 * mCompositeSubscription keep the screen current: one reloads when today's summary changes, the
 * other rebuilds the navigator once a summary dated after the last shown day appears. onResume
 * (after short handler delays) and onResumeFragment start these subscriptions, and onPause and
 * onPauseFragment clear them and drop pending handler posts. The injected graph dependencies come
 * from a GraphComponent that injectComponents builds and onDetach releases.
 */
package com.renvolix.android.fragments.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.main.HeartRateGraphActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.models.DailyRecordModel;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PAIWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.base.PaiWorkout;
import com.renvolix.android.core.models.data.IntensityZoneGain;
import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.core.utils.MeasurementsUtils;
import com.renvolix.android.di.components.GraphComponent;
import com.renvolix.android.fragments.dialogs.AddWorkoutDialogFragment;
import com.renvolix.android.fragments.dialogs.DeleteWorkoutDialogFragment;
import com.renvolix.android.models.graphs.daydetail.DailyWebGraphModel;
import com.renvolix.android.models.graphs.daydetail.SleepGraphModel;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.utils.ConvertUtils;
import com.renvolix.android.views.DoubleTextView;
import com.renvolix.android.views.adapters.WorkoutListAdapter;
import com.renvolix.android.views.graphing.DayDetailGraphProxy;
import com.renvolix.android.views.graphing.SleepGraphProxy;
import com.renvolix.android.views.widgets.DateNavigator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Displays the details of a single day: heart rate graph, PAI, workouts, daily stats and sleep.
 */

public class DayDetailFragmentOld extends AbstractDayDetailFragment {

    /**
     * Index 0 labels the current day; indexes 1 to 7 follow Joda's getDayOfWeek numbering, Monday
     * 1 through Sunday 7, so getTotalPaiEarnedIdentifier can index the array directly, for example
     * a past Wednesday reads index 3.
     */
    private static final int[] TOTAL_PAI_EARNED_IDENTIFIERS = {
            R.string.day_detail_total_pai_earned_today,
            R.string.day_detail_total_pai_earned_monday,
            R.string.day_detail_total_pai_earned_tuesday,
            R.string.day_detail_total_pai_earned_wednesday,
            R.string.day_detail_total_pai_earned_thursday,
            R.string.day_detail_total_pai_earned_friday,
            R.string.day_detail_total_pai_earned_saturday,
            R.string.day_detail_total_pai_earned_sunday
    };
    /**
     * Lower bound handed to Internals.ensureRange for each zone percentage before it reaches a
     * progress bar.
     */
    private static final int MIN_PROGRESS_BAR_VALUE = 10;
    /**
     * Used both as every zone bar's maximum in setupProgressBars and as the upper bound for the
     * percentages, so a percentage maps straight onto the bar.
     */
    private static final int MAX_PROGRESS_BAR_VALUE = 100;

    /** Flag for when we should retrieve heart rates. */
    public static final boolean SHOULD_RETRIEVE_HEART_RATES = true;

    /** Flag for when we shouldn't retrieve heart rates. */
    public static final boolean SHOULD_NOT_RETRIEVE_HEART_RATES = false;

    /**
     * The three PAI-point labels are filled from the rounded per-zone gains using
     * mPaiPointsFormat.
     */
    @BindView(R.id.textview_pai_points_high)
    TextView mHighPaiPointsTextView;

    @BindView(R.id.textview_pai_points_mod)
    TextView mModPaiPointsTextView;

    @BindView(R.id.textview_pai_points_low)
    TextView mLowPaiPointsTextView;

    /**
     * The three duration labels show each zone's seconds, converted with the hour and minute
     * symbols.
     */
    @BindView(R.id.textview_duration_high)
    TextView mHighDurationTextView;

    @BindView(R.id.textview_duration_mod)
    TextView mModDurationTextView;

    @BindView(R.id.textview_duration_low)
    TextView mLowDurationTextView;

    /**
     * Heading text is chosen by getTotalPaiEarnedIdentifier and uppercased; the total beside it
     * shows the daily PAI.
     */
    @BindView(R.id.textview_earned_points_date)
    TextView mPointsEarnedDateView;

    @BindView(R.id.textview_earned_pai_points)
    TextView mPointsEarnedTotalView;

    /**
     * Bar progress is the zone's share of the daily PAI in percent, after ensureRange.
     */
    @BindView(R.id.progressbar_high)
    ProgressBar mHighProgressBar;

    @BindView(R.id.progressbar_mod)
    ProgressBar mModProgressBar;

    @BindView(R.id.progressbar_low)
    ProgressBar mLowProgressBar;

    /**
     * Badge number is the total PAI; the asterisk and the disclaimer below it appear only when the
     * day has manual workouts.
     */
    @BindView(R.id.textview_badge_pai_points)
    TextView mBadgePaiPointsTextView;

    @BindView(R.id.textview_badge_asterisk)
    TextView mBadgeAsteriskTextView;

    @BindView(R.id.layout_badge)
    LinearLayout mBadgeView;

    @BindView(R.id.textview_manually_added_disclaimer)
    TextView mManuallyAddedDisclaimerTextView;

    @BindView(R.id.listview_activities)
    ListView mWorkoutListView;

    /**
     * Exactly one of these two layouts is visible, switched by updateWorkoutListLayout on whether
     * the adapter is empty.
     */
    @BindView(R.id.layout_activity_recorded)
    View mWorkoutRecordedView;

    @BindView(R.id.layout_activity_not_recorded)
    View mNoWorkoutsRecordedView;

    /**
     * Enabled by enableAddManualWorkoutButton only when the displayed day is today and has no
     * manual workout yet.
     */
    @BindView(R.id.button_add_manual_workout)
    ImageButton mAddManualWorkoutButton;

    @BindView(R.id.datenavigator_day_detail)
    DateNavigator mDateNavigator;

    /**
     * Receives the heart-rate WebView in initGraphs.
     */
    @BindView(R.id.layout_daily_graph_container)
    FrameLayout mDayDetailGraphContainerLayout;

    /**
     * Holds the sleep WebView plus the need-slice TextView that toggleNeedSliceNotice looks up
     * inside it.
     */
    @BindView(R.id.layout_sleep_graph_container)
    FrameLayout mSleepGraphContainer;

    /**
     * Enabled only when the loaded heart-rate list is non-empty.
     */
    @BindView(R.id.imagebutton_full_screen_hr_graph)
    ImageButton mFullScreenHrGraphImageButton;

    @BindView(R.id.textview_distance)
    TextView mDistanceTextView;

    @BindView(R.id.textview_calories)
    TextView mCaloriesTextView;

    @BindView(R.id.textview_steps)
    TextView mStepsTextView;

    @BindView(R.id.textview_sleep)
    TextView mSleepTextView;

    /**
     * Each hours/minutes DoubleTextView pair is filled by setSleepTypeDurationText, number as
     * primary text and unit symbol as secondary.
     */
    @BindView(R.id.text_awake_duration_hours)
    DoubleTextView mAwakeDurationHours;

    @BindView(R.id.text_awake_duration_minutes)
    DoubleTextView mAwakeDurationMinutes;

    @BindView(R.id.text_light_sleep_duration_hours)
    DoubleTextView mLightSleepDurationHours;

    @BindView(R.id.text_light_sleep_duration_minutes)
    DoubleTextView mLightSleepDurationMinutes;

    @BindView(R.id.text_deep_sleep_duration_hours)
    DoubleTextView mDeepSleepDurationHours;

    @BindView(R.id.text_deep_sleep_duration_minutes)
    DoubleTextView mDeepSleepDurationMinutes;

    @BindView(R.id.text_total_sleep_duration_hours)
    DoubleTextView mTotalSleepDurationHours;

    @BindView(R.id.text_total_sleep_duration_minutes)
    DoubleTextView mTotalSleepDurationMinutes;

    @BindString(R.string.daily_detail_kilo_calories_format)
    String mKiloCaloriesFormat;

    @BindString(R.string.daily_detail_meters_format)
    String mMetersFormat;

    @BindString(R.string.daily_detail_kilo_steps_format)
    String mKiloStepsFormat;

    /**
     * Formatted into mSliceNeedString and then located in the result to become the clickable part.
     */
    @BindString(R.string.device_slice)
    String mNeedSliceClickableString;

    @BindString(R.string.day_detail_sleep_need_slice)
    String mSliceNeedString;

    /**
     * Opened in a browser when the clickable part of the need-slice notice is tapped.
     */
    @BindString(R.string.day_detail_sleep_slice_homepage)
    String mSliceHomepageUrl;

    /**
     * Passed to ConvertUtils for the zone durations and sleep total, and shown beside the sleep
     * hour and minute numbers.
     */
    @BindString(R.string.day_detail_hour_symbol)
    String mHourSymbol;

    @BindString(R.string.day_detail_minute_symbol)
    String mMinuteSymbol;

    @BindString(R.string.daily_detail_kilo_format)
    String mKiloFormat;

    @BindString(R.string.day_detail_pai_format)
    String mPaiPointsFormat;

    /** Used to inject Graph Dependencies */
    @Inject
    Datastore mDatastore;
    /**
     * Supplies the rollover observable and handles re-initialization and adding and removing
     * workouts.
     */
    @Inject
    PaiManager mPaiManager;
    @Inject
    SharedPreferences mSharedPreferences;
    /**
     * Source of the raw heart-rate samples that retrieveData turns into graph points.
     */
    @Inject
    RealmStore mRealmStore;

    /**
     * Refreshed on every onResume from the system setting and passed to the graphs and the workout
     * adapter.
     */
    private boolean mIs24hMode;
    /**
     * Only set when a profile exists; otherwise it keeps its last value, which starts false and
     * selects miles.
     */
    private boolean mIsMetric;
    private DailyRecordModel mDailyRecordModel;
    private WorkoutListAdapter mWorkoutListAdapter;

    /**
     * Date whose data is on screen; changed by the navigator listener, setDisplayedDate and
     * updateDays.
     */
    private LocalDate mDisplayedDate = LocalDate.now();
    /**
     * Recomputed in updateDays; tomorrow minus seven days is the first date outside the
     * navigator's window.
     */
    private LocalDate mTomorrow = LocalDate.now().plusDays(1);
    /**
     * Last day shown in the navigator; the rollover observer waits for any summary dated after it,
     * and setupDateWidget moves it forward.
     */
    private LocalDate mDisplayedToday = mDisplayedDate;

    /**
     * Replaced on every retrieveData; may be null, and every consumer checks for that.
     */
    private PaiDailySummaryModel mSummaryModel;
    /**
     * Only replaced on a full load (heart rates requested), so a stats-only reload leaves the
     * previous list in place.
     */
    private List<DailyWebGraphModel.HeartRate> mDailyHeartRates;

    private DayDetailGraphProxy mDailyGraphView;
    private WebView mDayDetailWebView;
    private SleepGraphProxy mSleepGraphView;
    private WebView mSleepWebView;

    /**
     * Taken first from the stored record of the last connected device, then from the live
     * connection in onResumeFragment; it gates both the sleep graph and the need-slice notice.
     */
    private boolean mIsSlice;
    /**
     * Read by onResume to decide whether to start the delayed subscription and load.
     */
    private boolean mIsVisibleToUser;

    /**
     * Built in injectComponents and nulled in releaseComponents; initGraphs reads both graph
     * proxies from it.
     */
    private GraphComponent mGraphComponent;

    /**
     * Kept in mCompositeSubscription, so clearing that composite also ends this one.
     */
    private Subscription mCurrentDaySubscription;

    /**
     * Replaced each time the rollover observer resubscribes; the old one is removed from the
     * composite first.
     */
    private Subscription mDayRolloverSubscription;

    /**
     * Created in onCreateView on the main thread, so delayed posts run there; pausing removes all
     * of them.
     */
    private Handler mHandler;

    /**
     * Only overwritten with a non-null service, so a later null keeps the previous one.
     */
    private CoreService mCoreService;

    public static DayDetailFragmentOld newInstance() {
        return new DayDetailFragmentOld();
    }

    /**
     * Records the visibility flag, which onResume consults before scheduling subscriptions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Timber.d("setUserVisibleHint called: %b", isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    /**
     * View binding must come before initGraphs and setupDateWidget, because both use bound views.
     * setDisplayedDate only stores the date and loads nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_day_detail_old, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mHandler = new Handler();

        // Reads mGraphComponent, so injectComponents must have run before the view is created.
        initGraphs();
        setupDateWidget();
        setDisplayedDate(mDisplayedDate.toDateTimeAtStartOfDay());

        return view;
    }

    /**
     * Re-reads the clock format and unit preference. When visible, after 250 ms it subscribes,
     * re-initializes the PAI manager if asked, and after another 250 ms selects the displayed date
     * in the navigator.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume() called (mIsVisibleToUser: %b)", mIsVisibleToUser);

        mIs24hMode = DateFormat.is24HourFormat(getContext().getApplicationContext());
        ProfileModel profile = ProfileModel.find();
        if (profile != null) {
            mIsMetric = profile.getDisplayUnits() == DisplayUnit.METRIC;
        }

        if (mIsVisibleToUser) {
            mHandler.postDelayed(() -> {
                subscribeToRx();

                if (mPaiManager.shouldReinitialize(DateTime.now())) {
                    Timber.d("Re-initializing PAIManager");
                    // A failed re-initialization is only printed; the navigator selection is still
                    // scheduled.
                    try {
                        mPaiManager.reinitialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mHandler.postDelayed(() -> mDateNavigator.setCurrentItem(mDisplayedDate), 250);
            }, 250);
        }
    }

    /**
     * Resumes both WebViews and their timers. It keeps a non-null service, re-derives the slice
     * flag from the live connection, then updates the notice, the navigator selection and the
     * subscriptions. WebView.resumeTimers acts on every WebView in the process, not just this one.
     */
    @Override
    public void onResumeFragment(CoreService coreService) {
        if (mDayDetailWebView != null) {
            mDayDetailWebView.onResume();
            mDayDetailWebView.resumeTimers();
        }

        if (mSleepWebView != null) {
            mSleepWebView.onResume();
            mSleepWebView.resumeTimers();
        }

        if (coreService != null) {
            mCoreService = coreService;
        }

        // Without a current connection the previously derived slice flag stays.
        if (coreService != null && coreService.getCurrentConnection() != null) {
            mIsSlice = coreService.getCurrentConnection().getType() == Model.SLICE;
        }

        toggleNeedSliceNotice();
        mDateNavigator.setCurrentItem(mDisplayedDate);
        subscribeToRx();
    }

    /**
     * Pausing the WebViews and their timers stops graph scripts while hidden.
     */
    @Override
    public void onPauseFragment() {
        if (mDayDetailWebView != null) {
            mDayDetailWebView.onPause();
            mDayDetailWebView.pauseTimers();
        }

        if (mSleepWebView != null) {
            mSleepWebView.onPause();
            mSleepWebView.pauseTimers();
        }

        // A null token removes every pending post, including the delayed subscribe and select from
        // onResume.
        mHandler.removeCallbacksAndMessages(null);
        // clear unsubscribes every held subscription but leaves the composite usable for the next
        // subscribeToRx.
        mCompositeSubscription.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
        mCompositeSubscription.clear();
        Timber.d("onPause() called;");
    }

    /**
     * Drops the graph component after the base class detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("Calling onDetach");
        releaseComponents();
    }

    /**
     * Loads a day off the main thread and applies it on the main thread. With heart rates
     * requested, the samples are converted to graph points and setupUi redraws graph, workouts,
     * stats and sleep; otherwise only setupDailyStatsUi runs. Afterwards, when the loaded summary
     * is today's and a service is known, its scores are sent to the device.
     */
    private void retrieveData(DateTime startOfDay, boolean shouldRetrieveHeartRates) {
        Single.defer(() -> {
            DayData data = new DayData();

            if (shouldRetrieveHeartRates) {
                List<Heartrate> heartRates = mRealmStore.retrieveHeartRates(startOfDay, 1000);
                // Each stored sample becomes a graph point of its epoch and heart-rate value.
                data.heartRates = new ArrayList<>(heartRates.size());

                for (Heartrate hr : heartRates) {
                    data.heartRates.add(new DailyWebGraphModel.HeartRate(hr.epoch, hr.heart_rate));
                }
            }

            // find may yield null for a day without a summary; the UI methods log and skip in that
            // case.
            data.summaryModel = PaiDailySummaryModel.find(startOfDay);
            data.dailyRecordModel = DailyRecordModel.findOrCreate(startOfDay);

            return Single.just(data);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
            // The result is cast back to DayData, since the subscriber receives it as a plain
            // object.
            DayData data = (DayData) o;
            mSummaryModel = data.summaryModel;
            mDailyRecordModel = data.dailyRecordModel;

            // The flag decides both whether the heart-rate field is replaced and how much of the
            // UI is rebuilt.
            if (shouldRetrieveHeartRates) {
                mDailyHeartRates = data.heartRates;

                setupUi(startOfDay);
            } else {
                setupDailyStatsUi(startOfDay);
            }

            // Only today's summary is pushed to the device; past days and a missing summary are
            // skipped.
            if (mCoreService != null && mSummaryModel != null && mSummaryModel.isToday()) {
                mCoreService.updateSliceActivityScores(mSummaryModel);
            }
        });
    }

    /**
     * Subscribes to the reactive RxJava subscriptions that drive UI updates.
     */
    private void subscribeToRx() {
        // Starts both the change-driven reload and the day-rollover watcher.
        subscribeToSummaryForDisplayedDate();
        subscribeToFirstDayBeyondDisplayedToday();
    }

    /**
     * Each emitted list is flattened and filtered to today's summaries. A summary passes only when
     * its DailySummaryChangeKey differs from the last one, meaning rounded PAI, manual workouts or
     * regular workouts changed. A change triggers a stats-only reload of whatever date is
     * displayed, not necessarily today.
     */
    private void subscribeToSummaryForDisplayedDate() {
        // Reload the displayed day whenever today's summary changes in PAI, workouts or manual workouts.
        mCurrentDaySubscription = mDatastore.getPaiDailySummariesObservable()
                .flatMap(Observable::from)
                .filter(PaiDailySummaryModel::isToday)
                .distinctUntilChanged(DailySummaryChangeKey::new)
                .doOnNext(summary -> {
                    retrieveData(mDisplayedDate.toDateTimeAtStartOfDay(), false);
                    // The adapter may not exist yet if no full load has happened, and
                    // updateWorkoutListLayout reads it.
                    if (mWorkoutListAdapter == null) {
                        setupWorkoutList();
                    }
                    updateWorkoutListLayout();
                })
                .subscribe();
        // Stored in the composite so that pausing ends this subscription.
        mCompositeSubscription.add(mCurrentDaySubscription);
    }

    /**
     * Converts each summary's date string to a local date and keeps the first one later than
     * mDisplayedToday. On the main thread it runs updateDays, which moves mDisplayedToday forward.
     * take(1) then completes and resubscribes, so the next run waits for the following day.
     * Example: if Monday is the last shown day, a Tuesday summary rebuilds the navigator to end on
     * Tuesday.
     */
    private Observable<LocalDate> observeFirstDayBeyondDisplayedToday() {
        return mPaiManager.getDailySummariesObservable()
                .flatMap(Observable::from)
                .map(summary -> DateTime.parse(summary.date).toLocalDate())
                .filter(date -> date.isAfter(mDisplayedToday))
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(date -> updateDays())
                .doOnCompleted(this::subscribeToFirstDayBeyondDisplayedToday);
    }

    /**
     * The observer completes once a day after mDisplayedToday shows up, so it resubscribes on
     * completion to catch the next one.
     */
    final void subscribeToFirstDayBeyondDisplayedToday() {
        // Removing from an RxJava 1 CompositeSubscription also unsubscribes the old observer, so
        // only one rollover watcher is active.
        if (mDayRolloverSubscription != null) {
            mCompositeSubscription.remove(mDayRolloverSubscription);
        }
        mDayRolloverSubscription = observeFirstDayBeyondDisplayedToday().subscribe();
        mCompositeSubscription.add(mDayRolloverSubscription);
    }

    /**
     * The navigator window is today minus six through today, so a displayed date before tomorrow
     * minus seven has left the window and falls back to today. Example: with the window moved one
     * day on, a date that was the oldest shown day is now before the first day and is reset.
     */
    private void updateDays() {
        Timber.d("Updating days...");
        mTomorrow = LocalDate.now().plusDays(1);
        if (mDisplayedDate.isBefore(mTomorrow.minusDays(7))) {
            mDisplayedDate = LocalDate.now();
        }

        // The day list is rebuilt first so that the selected date exists in it.
        setupDateWidget();
        mDateNavigator.setCurrentItem(mDisplayedDate);
    }

    @Override
    protected void injectComponents() {
        mGraphComponent = MainApplication.initGraphComponent();
        mGraphComponent.inject(this);
    }

    /**
     * Drops the local reference and tells the application to release the shared graph component.
     */
    protected void releaseComponents() {
        mGraphComponent = null;
        MainApplication.releaseGraphComponent();
    }

    /**
     * Adds the heart-rate WebView to its container, then derives the slice flag from the stored
     * record of the last connected serial. The sleep WebView goes in at index 0 so the need-slice
     * text, a later child of the FrameLayout, draws above it. Touch is disabled on both graphs.
     */
    private void initGraphs() {
        mDailyGraphView = mGraphComponent.dayDetailGraphView();
        mDailyGraphView.disableTouchEvents();
        mDayDetailWebView = mDailyGraphView.getWebview();
        mDayDetailGraphContainerLayout.addView(mDayDetailWebView);

        String serialNumber = mSharedPreferences.getString(getString(R.string.key_last_connected_serial_number), "");
        // An empty preference value is normalized to "" before the device lookup; with no matching
        // record, mIsSlice keeps its value.
        if (Internals.isEmpty(serialNumber)) {
            serialNumber = "";
        }

        DeviceModel deviceModel = DeviceModel.find(serialNumber);
        if (deviceModel != null) {
            mIsSlice = deviceModel.getType() == Model.SLICE;
        }

        mSleepGraphView = mGraphComponent.sleepGraphView();
        mSleepGraphView.disableTouchEvents();
        mSleepWebView = mSleepGraphView.getWebview();
        mSleepGraphContainer.addView(mSleepWebView, 0);

        toggleNeedSliceNotice();
    }

    /**
     * For a non-slice device, the sleep graph is made INVISIBLE, which keeps its space, and a
     * notice is shown whose device-name part opens the homepage in a browser. A slice device shows
     * the graph and removes the notice. The formatted message must contain
     * mNeedSliceClickableString, since indexOf returning -1 would give setSpan an invalid range.
     */
    public void toggleNeedSliceNotice() {
        TextView needSliceView = (TextView) mSleepGraphContainer.findViewById(R.id.textview_sleep_need_slice);

        if (!mIsSlice) {
            mSleepWebView.setVisibility(View.INVISIBLE);

            // create sub string

            String needSliceString = String.format(Locale.US, mSliceNeedString, mNeedSliceClickableString);
            SpannableString spannableString = new SpannableString(needSliceString);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(mSliceHomepageUrl));
                    startActivity(browser);
                }
            };

            // get clickable part

            int startIndex = needSliceString.indexOf(mNeedSliceClickableString);
            // The span covers exactly the clickable text: from its found start for its length,
            // excluding inserts at either edge.
            int endIndex = (startIndex + mNeedSliceClickableString.length());
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            needSliceView.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            needSliceView.setMovementMethod(LinkMovementMethod.getInstance());
            needSliceView.setText(spannableString);
        } else {
            mSleepWebView.setVisibility(View.VISIBLE);
            needSliceView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the date; the next navigator selection or subscription is what loads its data.
     */
    @Override
    public void setDisplayedDate(DateTime date) {
        mDisplayedDate = date.toLocalDate();
        Timber.d("Date set to: %s", mDisplayedDate.toString()); // NOLINT
    }

    /**
     * The sleep section is only built for a slice device; otherwise its views keep their last
     * content behind the notice.
     */
    private void setupUi(DateTime date) {
        setupHeartRateUi();
        setupWorkoutList();
        setupDailyStatsUi(date);
        if (mIsSlice) {
            setupSleepUi(date);
        }
    }

    /**
     * Builds seven days, oldest first, ending today: the loop runs from six days back down to
     * zero. It records today as mDisplayedToday. Every date change triggers a full load with heart
     * rates.
     */
    private void setupDateWidget() {
        DateTime now = DateTime.now();
        Timber.i("Set up date widget with last day set to %s", now.toString());
        List<LocalDate> dayList = new ArrayList<>(7);
        for (int i = 6; i >= 0; i--) {
            dayList.add(now.toLocalDate().minusDays(i));
        }

        mDisplayedToday = now.toLocalDate();

        mDateNavigator.setItems(dayList);
        mDateNavigator.setItemChangedListener(() -> {
            mDisplayedDate = mDateNavigator.getCurrentItem();
            retrieveData(mDisplayedDate.toDateTimeAtStartOfDay(), true);
        });
    }

    /**
     * Needs both the heart-rate list and the summary; otherwise nothing is drawn. The resting,
     * zone-limit and maximum values go to the graph's init in that order. The first time, the
     * graph page is loaded and init plus update run in its callback; afterwards they run directly.
     */
    private void setupHeartRateUi() {
        if (mDailyHeartRates != null && mSummaryModel != null) {
            int restingHr = mSummaryModel.getRestingHeartRate();
            int lowBpmLimit = mSummaryModel.getLowIntensityBPMLimit();
            int mediumBpmLimit = mSummaryModel.getMediumIntensityBPMLimit();
            int highBpmLimit = mSummaryModel.getHighIntensityBPMLimit();
            int maxHr = mSummaryModel.getMaxHeartRate();

            final DailyWebGraphModel graphModel = new DailyWebGraphModel.Builder()
                    .restingHeartRate(restingHr)
                    .lowIntensityBPMLimit(lowBpmLimit)
                    .mediumIntensityBPMLimit(mediumBpmLimit)
                    .highIntensityBPMLimit(highBpmLimit)
                    .maxHeartRate(maxHr)
                    .heartRates(mDailyHeartRates)
                    .build();

            if (!mDailyGraphView.isGraphInitialized()) {
                mDailyGraphView.loadGraph(() -> {
                    Timber.d("Sending %d heart rates to activity graph", mDailyHeartRates.size()); //NOLINT
                    mDailyGraphView.initGraph(new int[] { restingHr, lowBpmLimit, mediumBpmLimit,
                            highBpmLimit, maxHr }, mIs24hMode, false);
                    updateHrGraph(graphModel);
                });
            } else {
                mDailyGraphView.initGraph(new int[] { restingHr, lowBpmLimit, mediumBpmLimit,
                        highBpmLimit, maxHr }, mIs24hMode, false);
                updateHrGraph(graphModel);
            }

            // The full-screen button stays disabled for a day with no samples.
            mFullScreenHrGraphImageButton.setEnabled(mDailyHeartRates != null && !mDailyHeartRates.isEmpty());
        } else {
            Timber.d("Can't set up HR graph. SummaryModel or HeartRates list is null.");
        }
    }

    /**
     * An empty list draws the graph's no-data state instead of an empty series.
     */
    private void updateHrGraph(@NonNull final DailyWebGraphModel graphModel) {
        if (graphModel.getHeartRates().size() > 0) {
            mDailyGraphView.updateGraph(graphModel);
        } else {
            mDailyGraphView.updateGraphWithNoData();
        }
    }

    /**
     * The adapter opens the landscape graph in mode 1 with the tapped workout and all regular
     * workouts. A delete shows a dialog with the workout's index, and this fragment is its target,
     * so onDeleteWorkout receives that position. The last argument, whether the displayed date is
     * today, is fixed when the adapter is built.
     */
    private void setupWorkoutList() {
        mWorkoutListAdapter = new WorkoutListAdapter(
                getContext(),
                summary -> {
                    Intent intent = new Intent(getActivity(), HeartRateGraphActivity.class);
                    intent.putExtra("landscape_hr_graph_mode", 1);
                    intent.putExtra("landscape_hr_graph_selected_workout", Parcels.wrap(summary));
                    intent.putExtra("landscape_hr_graph_workouts",
                            Parcels.wrap(mWorkoutListAdapter.getRegularWorkouts()));
                    startActivity(intent);
                },
                workout -> {
                    DeleteWorkoutDialogFragment fragment = DeleteWorkoutDialogFragment
                            .newInstance(mWorkoutListAdapter.getWorkouts().indexOf(workout));
                    fragment.setTargetFragment(this, 0);
                    fragment.show(getFragmentManager(), null);
                },
                mIs24hMode,
                LocalDate.now().equals(mDisplayedDate));
        mWorkoutListView.setAdapter(mWorkoutListAdapter);
    }

    /**
     * Each populate method checks its own model for null, so a missing summary or record leaves
     * those views as they were.
     */
    private void setupDailyStatsUi(DateTime date) {
        populateGraphStats(mSummaryModel);
        populateNonGraphStats(mDailyRecordModel);
        populateWorkoutList(mSummaryModel, date);
    }

    /**
     * Uses the day's longest sleep session. The graph page is reloaded on every call, with no-data
     * shown when no session exists, and the stat views are filled from the session or reset to
     * zero.
     */
    private void setupSleepUi(DateTime date) {
        SleepSession sleepSession = SleepRecordModel.getLongestSleepSession(date);

        final SleepGraphModel graphModel;

        if (sleepSession != null) {
            graphModel = SleepGraphModel.from(sleepSession);
        } else {
            graphModel = null;
        }

        mSleepGraphView.loadGraph(() -> {
            mSleepGraphView.initGraph(mIs24hMode);
            updateSleepGraph(graphModel);
        });

        // main updating of sleep stats views
        if (sleepSession != null) {
            populateViewsFromSleepRecord(sleepSession);
        } else {
            resetSleepViews();
        }
    }

    /**
     * A null model means the day has no session and draws the empty state.
     */
    private void updateSleepGraph(@Nullable final SleepGraphModel graphModel) {
        if (graphModel != null) {
            mSleepGraphView.updateGraph(graphModel);
        } else {
            mSleepGraphView.updateGraphWithNoData();
        }
    }

    private void reloadGraphs() {
        mDailyGraphView.resetGraph();
    }

    /**
     * The dialog targets this fragment, and onAddWorkout receives its result.
     */
    @OnClick(R.id.button_add_manual_workout)
    void showAddActivityDialog() {
        AddWorkoutDialogFragment dialogFragment = AddWorkoutDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), AddWorkoutDialogFragment.TAG);
    }

    /**
     * Mode 0 opens the graph for a whole day, passing the date as Joda's ISO text, for example
     * year-month-day.
     */
    @OnClick(R.id.imagebutton_full_screen_hr_graph)
    void showFullScreenHrGraph() {
        Intent intent = new Intent(getActivity(), HeartRateGraphActivity.class);
        intent.putExtra("landscape_hr_graph_mode", 0);
        intent.putExtra("landscape_hr_graph_date", mDisplayedDate.toString());
        startActivity(intent);
    }

    /**
     * The badge uses the total PAI truncated to an int; the bars, labels and heading use the daily
     * PAI. A zone's percent is its rounded gain over the daily total, truncated. Example: low 3,
     * moderate 5, high 0, daily 8 gives 37, 62 and 0 before ensureRange. A zero or negative total
     * leaves all three at 0 before the range step.
     */
    private void populateGraphStats(PaiDailySummaryModel paiDailySummaryModel) {
        if (paiDailySummaryModel == null) {
            Timber.d("PaiDailySummaryModel is null");
        } else { // Else try and fill out values below the graph
            // The cast truncates, so 29.9 shows as 29 and gets the amber badge.
            int paiPoints = (int) paiDailySummaryModel.getTotalPAI();
            initPaiBadge(paiPoints, !paiDailySummaryModel.getManualWorkouts().isEmpty());

            setupProgressBars(); // progress bars
            IntensityZoneGain zoneGain = paiDailySummaryModel.getRoundedIntensityZoneGain();
            int lowPaiPoints = zoneGain.getLowPAIGain();
            int modPaiPoints = zoneGain.getMediumPAIGain();
            int highPaiPoints = zoneGain.getHighPAIGain();
            // A negative daily PAI is treated as zero, and the division below is skipped, avoiding
            // division by zero.
            int total = (int) paiDailySummaryModel.getDailyPAI();

            // clamp a negative total to 0; percentages are only computed for a positive total
            if (total < 0) {
                total = 0;
            }

            int highPercentage = 0;
            int modPercentage = 0;
            int lowPercentage = 0;

            if (total > 0) {
                lowPercentage = (int) (((double) lowPaiPoints / (double) total) * 100);
                modPercentage = (int) (((double) modPaiPoints / (double) total) * 100);
                highPercentage = (int) (((double) highPaiPoints / (double) total) * 100);
            }

            lowPercentage = Internals.ensureRange(lowPercentage, MIN_PROGRESS_BAR_VALUE, MAX_PROGRESS_BAR_VALUE);
            modPercentage = Internals.ensureRange(modPercentage, MIN_PROGRESS_BAR_VALUE, MAX_PROGRESS_BAR_VALUE);
            highPercentage = Internals.ensureRange(highPercentage, MIN_PROGRESS_BAR_VALUE, MAX_PROGRESS_BAR_VALUE);

            mLowProgressBar.setProgress(lowPercentage);
            mModProgressBar.setProgress(modPercentage);
            mHighProgressBar.setProgress(highPercentage);

            // pai points
            mLowPaiPointsTextView.setText(
                    String.format(Locale.getDefault(), mPaiPointsFormat, lowPaiPoints)
            );
            mModPaiPointsTextView.setText(
                    String.format(Locale.getDefault(), mPaiPointsFormat, modPaiPoints)
            );
            mHighPaiPointsTextView.setText(
                    String.format(Locale.getDefault(), mPaiPointsFormat, highPaiPoints)
            );

            // duration
            mLowDurationTextView.setText(ConvertUtils.convertSecondsToDuration(paiDailySummaryModel.getLowDuration(), mHourSymbol, mMinuteSymbol));
            mModDurationTextView.setText(ConvertUtils.convertSecondsToDuration(paiDailySummaryModel.getMediumDuration(), mHourSymbol, mMinuteSymbol));
            mHighDurationTextView.setText(ConvertUtils.convertSecondsToDuration(paiDailySummaryModel.getHighDuration(), mHourSymbol, mMinuteSymbol));

            // Uppercased with the default locale of String.toUpperCase.
            mPointsEarnedDateView.setText(getString(getTotalPaiEarnedIdentifier()).toUpperCase());
            mPointsEarnedTotalView.setText(String.format(Locale.getDefault(), "%d", (int) paiDailySummaryModel.getDailyPAI()));
        }
    }

    /**
     * Today always gets the generic label; any other date uses its weekday index. Example: a past
     * Saturday, day 6, picks the Saturday string.
     */
    private int getTotalPaiEarnedIdentifier() {
        return
                mDisplayedDate.equals(LocalDate.now())
              ? TOTAL_PAI_EARNED_IDENTIFIERS[0]
              : TOTAL_PAI_EARNED_IDENTIFIERS[mDisplayedDate.getDayOfWeek()];
    }

    private void initPaiBadge(int paiPoints, boolean hasManuallyAddedWorkout) {
        setBadgePaiPoints(hasManuallyAddedWorkout, paiPoints);
        setDisclaimerVisibility(hasManuallyAddedWorkout);
    }

    /**
     * Thresholds: 100 or more is green, 30 to 99 blue, anything lower amber, including zero and
     * negatives. Example: 45 points gives blue. INVISIBLE keeps the asterisk's space so the number
     * does not shift.
     */
    private void setBadgePaiPoints(boolean isManuallyAddedWorkoutFound, int paiPoints) {
        if (isManuallyAddedWorkoutFound) {
            mBadgeAsteriskTextView.setVisibility(View.VISIBLE);
        } else {
            mBadgeAsteriskTextView.setVisibility(View.INVISIBLE);
        }

        mBadgePaiPointsTextView.setText(String.format(Locale.getDefault(), "%d", paiPoints));

        if (paiPoints >= 100) {
            mBadgeView.setBackgroundResource(R.drawable.heptagon_green);
        } else if (paiPoints >= 30 && paiPoints < 100) {
            mBadgeView.setBackgroundResource(R.drawable.heptagon_blue);
        } else {
            mBadgeView.setBackgroundResource(R.drawable.heptagon_amber);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout height stable between days.
     */
    private void setDisclaimerVisibility(boolean isManuallyAddedWorkoutFound) {
        if (isManuallyAddedWorkoutFound) {
            mManuallyAddedDisclaimerTextView.setVisibility(View.VISIBLE);
        } else {
            mManuallyAddedDisclaimerTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero in any stat shows "-". Values of 1000 or more are divided by 1000 and shown with one
     * decimal rounded down by DecimalFormat with FLOOR, using the default locale's separator.
     * Example: 2,345 calories becomes "2.3", 999 steps stays "999", and 1,580 m in metric becomes
     * "1.5" km. Imperial distance always goes through miles with the same one-decimal floor, even
     * under 1000 m.
     */
    private void populateNonGraphStats(DailyRecordModel dailyRecordModel) {
        if (dailyRecordModel == null) {
            Timber.d("DailyRecordModel is null");
        } else {
            final DecimalFormat decimalFormat = new DecimalFormat("#.#");
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);

            final int distanceInMeters = dailyRecordModel.getDistance();
            if (distanceInMeters == 0) {
                mDistanceTextView.setText("-");
            } else if (mIsMetric) {
                if (distanceInMeters >= 1000) {
                    double distanceInKilometers = distanceInMeters * 0.001;
                    String roundedDistanceInKilometers = decimalFormat.format(distanceInKilometers);
                    mDistanceTextView.setText(String.format(Locale.getDefault(), getString(R.string.daily_detail_kilometers_format), roundedDistanceInKilometers));
                } else {
                    mDistanceTextView.setText(String.format(Locale.getDefault(), mMetersFormat, distanceInMeters));
                }
            } else {
                double distanceInMiles = MeasurementsUtils.convertMetersToMiles(distanceInMeters);
                String miles = decimalFormat.format(distanceInMiles);
                mDistanceTextView.setText(String.format(Locale.getDefault(), getString(R.string.daily_detail_miles_format), miles));
            }

            final int calories = dailyRecordModel.getCalories();
            if (calories == 0) {
                mCaloriesTextView.setText("-");
            } else if (calories >= 1000) {
                double kiloCalories = calories * 0.001;
                String roundedKiloCalories = decimalFormat.format(kiloCalories);
                mCaloriesTextView.setText(String.format(Locale.getDefault(), mKiloCaloriesFormat, roundedKiloCalories));
            } else {
                mCaloriesTextView.setText(String.valueOf(calories));
            }

            final int steps = dailyRecordModel.getSteps();
            if (steps == 0) {
                mStepsTextView.setText("-");
            } else if (steps >= 1000) {
                double kiloSteps = steps *  0.001;
                String roundedKiloSteps = decimalFormat.format(kiloSteps);
                mStepsTextView.setText(String.format(Locale.getDefault(), mKiloStepsFormat, roundedKiloSteps));
            } else {
                mStepsTextView.setText(String.valueOf(steps));
            }
        }
    }

    /**
     * Sets every bar's maximum to 100 so progress values read as percentages.
     */
    private void setupProgressBars() {
        mLowProgressBar.setMax(MAX_PROGRESS_BAR_VALUE);
        mModProgressBar.setMax(MAX_PROGRESS_BAR_VALUE);
        mHighProgressBar.setMax(MAX_PROGRESS_BAR_VALUE);
    }

    /**
     * Creates the adapter if needed, refills it with the summary's regular then manual workouts,
     * and allows manual deletion only for today. The add button needs both today and no existing
     * manual workout, which keeps it to one manual workout a day.
     */
    private void populateWorkoutList(PaiDailySummaryModel summary, DateTime date) {
        if (summary == null) {
            Timber.d("PaiDailySummaryModel is null");
        } else {
            if (mWorkoutListAdapter == null) {
                setupWorkoutList();
            }

            boolean canEnableAddManualWorkoutButton = summary.getManualWorkouts().isEmpty();
            boolean isToday = date.toLocalDate().equals(LocalDate.now());
            enableAddManualWorkoutButton(isToday && canEnableAddManualWorkoutButton);

            List<PAIWorkoutSummary> regularWorkouts = summary.getWorkouts();
            List<PAIManualWorkoutSummary> manualWorkouts = summary.getManualWorkouts();

            mWorkoutListAdapter.clear();
            mWorkoutListAdapter.addRegularWorkouts(regularWorkouts, false);
            mWorkoutListAdapter.addManualWorkouts(manualWorkouts, false);
            Timber.v("Workout list: %s", mWorkoutListAdapter.getWorkouts().toString());
            mWorkoutListAdapter.setCanDeleteManualWorkout(isToday);
            updateWorkoutListLayout();
        }
    }

    /**
     * Besides enabling, the button swaps to a disabled image so the state is visible.
     */
    private void enableAddManualWorkoutButton(boolean canEnableButton) {
        if (!canEnableButton) {
            mAddManualWorkoutButton.setEnabled(false);
            mAddManualWorkoutButton.setImageResource(R.drawable.button_add_disabled);
        } else {
            mAddManualWorkoutButton.setEnabled(true);
            mAddManualWorkoutButton.setImageResource(R.drawable.button_add);
        }
    }

    /**
     * The adapter must already exist; every caller builds it first, or reaches here only after a
     * load.
     */
    private void updateWorkoutListLayout() {
        // When adapter is empty, workouts have not been recorded
        if (mWorkoutListAdapter.isEmpty()) {
            mWorkoutRecordedView.setVisibility(View.GONE);
            mNoWorkoutsRecordedView.setVisibility(View.VISIBLE);
        } else {
            mWorkoutRecordedView.setVisibility(View.VISIBLE);
            mNoWorkoutsRecordedView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the workout to the PAI manager for the current day. The screen is not refreshed here;
     * it changes when the altered summary for today reaches subscribeToSummaryForDisplayedDate.
     */
    @Override
    public void onAddWorkout(PAIManualWorkoutSummary manualWorkout) {
        mPaiManager.addManualWorkoutForCurrentDay(manualWorkout.toProto());
    }

    /**
     * A manual delete acts on today's stored summary and clears all manual workouts of the day. A
     * regular delete removes the matching entry by equals from the displayed day's summary and
     * refills the adapter from it.
     */
    @Override
    public void onDeleteWorkout(int position) {
        // A null item at that position means nothing is deleted and the list is not touched.
        PaiWorkout workout = mWorkoutListAdapter.getItem(position);

        if (workout != null) {
            switch (workout.getTrackedType()) {
                case MANUAL:
                    mPaiManager.removeManualWorkoutForCurrentDay();
                    PaiDailySummaryModel model = PaiDailySummaryModel.find(DateTime.now().withTimeAtStartOfDay());
                    if (model != null) {
                        // The engine's summary of today, now without the workout: PAI included,
                        // whichever of this save and the sync's save lands last.
                        model.populateFromProto(mPaiManager.getDailySummary(DateTime.now()));
                        model.save();
                    }

                    break;
                case REGULAR:
                    mPaiManager.removeWorkout(((PAIWorkoutSummary) workout).getProtoWorkoutSummary());

                    // The regular case edits the displayed date's stored summary. List.remove
                    // matches by equals, so it relies on the workout's own equals.
                    model = PaiDailySummaryModel.find(mDisplayedDate.toDateTimeAtStartOfDay());
                    if (model != null) {
                        List<PAIWorkoutSummary> workouts = model.getWorkouts();
                        workouts.remove(workout);
                        model.setWorkouts(workouts);
                        model.save();
                        populateWorkoutList(model, mDisplayedDate.toDateTimeAtStartOfDay());
                    }

                    break;
            }

            // Runs after either branch so the list and the empty/recorded layout reflect the
            // removal.
            mWorkoutListAdapter.notifyDataSetChanged();
            updateWorkoutListLayout();
        }
    }

    /**
     * The session reports minutes, and the duration helpers take seconds, so each value is
     * multiplied by 60. Example: 425 total minutes becomes 25,500 seconds. A zero total shows "-"
     * in the bottom stat.
     */
    private void populateViewsFromSleepRecord(SleepSession sleeprecordmodel) {
        int awakeMinutes = sleeprecordmodel.getTotalAwakeMinutes();
        int awakeSeconds = awakeMinutes * 60;
        setSleepTypeDurationText(mAwakeDurationHours, mAwakeDurationMinutes, awakeSeconds);

        int lightSleepMinutes = sleeprecordmodel.getTotalLightSleepMinutes();
        int lightSleepSeconds = lightSleepMinutes * 60;
        setSleepTypeDurationText(mLightSleepDurationHours, mLightSleepDurationMinutes, lightSleepSeconds);

        int deepSleepMinutes = sleeprecordmodel.getTotalDeepSleepMinutes();
        int deepSleepSeconds = deepSleepMinutes * 60;
        setSleepTypeDurationText(mDeepSleepDurationHours, mDeepSleepDurationMinutes, deepSleepSeconds);

        int totalSleepMinutes = sleeprecordmodel.getTotalMinutes();
        int totalSleepSeconds = totalSleepMinutes * 60;
        setSleepTypeDurationText(mTotalSleepDurationHours, mTotalSleepDurationMinutes, totalSleepSeconds);

        // setup bottom sleep statistic view
        mSleepTextView.setText((totalSleepSeconds == 0) ? "-" : ConvertUtils.convertSecondsToDuration(totalSleepSeconds, mHourSymbol, mMinuteSymbol));
    }

    /**
     * The code reads index 0 of the helper's result as hours and index 1 as minutes. The hours
     * view is forced VISIBLE on every call, while the minutes view's visibility is never changed.
     */
    private void setSleepTypeDurationText(DoubleTextView hoursView, DoubleTextView minutesView, int seconds) {
        int[] duration = ConvertUtils.getDurationFromSeconds(seconds);

        int hours = duration[0];
        hoursView.setVisibility(View.VISIBLE);
        hoursView.setPrimaryText(String.valueOf(hours));
        hoursView.setSecondaryText(mHourSymbol);

        int minutes = duration[1];
        minutesView.setPrimaryText(String.valueOf(minutes));
        minutesView.setSecondaryText(mMinuteSymbol);
    }

    /**
     * Zero seconds puts 0 in every hours and minutes pair, and the bottom stat shows "-".
     */
    private void resetSleepViews() {
        setSleepTypeDurationText(mAwakeDurationHours, mAwakeDurationMinutes, 0);
        setSleepTypeDurationText(mLightSleepDurationHours, mLightSleepDurationMinutes, 0);
        setSleepTypeDurationText(mDeepSleepDurationHours, mDeepSleepDurationMinutes, 0);
        setSleepTypeDurationText(mTotalSleepDurationHours, mTotalSleepDurationMinutes, 0);

        // setup bottom sleep statistic view
        mSleepTextView.setText("-");
    }

    /**
     * Key used by distinctUntilChanged so a reload only happens for a visible change. PAI is
     * rounded to the nearest whole number, so 41.2 to 41.4 (both 41) does not reload but 41.4 to
     * 41.6 does. The two workout lists are compared with List.equals, element by element.
     */
    class DailySummaryChangeKey {
        private final long pai;
        private final List<PAIManualWorkoutSummary> manualWorkouts;
        private final List<PAIWorkoutSummary> workouts;

        public DailySummaryChangeKey(PaiDailySummaryModel summary) {
            pai = Math.round(summary.getTotalPAI());
            manualWorkouts = summary.getManualWorkouts();
            workouts = summary.getWorkouts();
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = true;

            // The same instance is equal at once; otherwise the other object must be a key with
            // equal rounded PAI and equal lists.
            if (obj != this) {
                if (obj == null || !(obj instanceof DailySummaryChangeKey)) {
                    result = false;
                } else {
                    DailySummaryChangeKey that = (DailySummaryChangeKey) obj;
                    if (pai != that.pai || !manualWorkouts.equals(that.manualWorkouts) || !workouts.equals(that.workouts)) {
                        result = false;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Holds the data loaded in {@link #retrieveData(DateTime, boolean)}.
     */
    class DayData {
        /**
         * Stays null when retrieveData is called without heart rates; the main-thread callback
         * then does not read it.
         */
        List<DailyWebGraphModel.HeartRate> heartRates;
        PaiDailySummaryModel summaryModel;
        DailyRecordModel dailyRecordModel;

        private DayData() {}
    }
}
