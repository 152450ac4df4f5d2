/*
 * Connects the app's PAI data to a client returned by Eltavex.init, passing protobuf-encoded
 * summaries, heart rates, days and workouts as byte arrays and decoding the client's byte-array
 * replies. A shared instance is reached through with() or setSingletonInstance(), and Builder
 * creates separate instances that carry a HeartRateStore. initialize() must succeed first: each
 * method that talks to the client checks mPaiClient and does nothing, returns false or returns
 * empty data while it is null. Summaries the client pushes back through its Handler are decoded
 * and emitted on a BehaviorRelay, which starts with an empty list and is reset to one on
 * uninitialize(). Current-day edits call the client's current-day methods directly, while past-day
 * edits first read the stored summary through getDailySummary and then send either updated
 * summaries or rebuilt Days.
 */
package com.renvolix.android.core.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.renvolix.android.core.interfaces.HeartRateStore;
import com.renvolix.android.core.interfaces.PaiCalculator;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.data.sync.Workout;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.protomod.ActivityScores;
import com.renvolix.android.core.models.protomod.DailySummaries;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Day;
import com.renvolix.android.core.models.protomod.Days;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.Heartrates;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;
import com.renvolix.android.core.models.protomod.WorkoutSummary;
import com.renvolix.android.core.utils.SyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import eltavex.Client;
import eltavex.Handler;
import eltavex.InjectableLogger;
import eltavex.Eltavex;

import rx.Observable;
import rx.functions.Action0;

import timber.log.Timber;

public class PaiManager implements PaiCalculator
{
    private int lastSummaryHash;

    /**
     * Forwards the client's debug messages to Timber at verbose level; a new one is passed to
     * Eltavex.init on every initialize.
     */
    private static class PaiLogger implements InjectableLogger
    {
        @Override
        public void log(String message)
        {
            Timber.v(message);
        }
    }

    private static final double THRESHOLD_DURATION_MINUTES = 1.0;
    private static final double THRESHOLD_ACTIVITY_SCORE = 1.0;
    private static final double THRESHOLD_PAI = 0.01;

    /**
     * Template for dates the client has no summary for: getDailySummary copies it with newBuilder
     * and sets the requested date in place of the empty one.
     */
    private static final DailySummary DEFAULT_SUMMARY = new DailySummary.Builder()
            .date("")
            .number_of_hrs_used(DailySummary.DEFAULT_NUMBER_OF_HRS_USED)
            .average_resting_heart_rate(DailySummary.DEFAULT_RESTING_HEART_RATE)
            .resting_heart_rate(DailySummary.DEFAULT_RESTING_HEART_RATE)
            .maximum_heart_rate(DailySummary.DEFAULT_MAXIMUM_HEART_RATE)
            .gender(DailySummary.DEFAULT_GENDER)
            .activity_score(DailySummary.DEFAULT_ACTIVITY_SCORE)
            .accumulated_activity_score(DailySummary.DEFAULT_ACCUMULATED_ACTIVITY_SCORE)
            .daily_pai(DailySummary.DEFAULT_DAILY_PAI)
            .accumulated_pai(DailySummary.DEFAULT_ACCUMULATED_PAI)
            .zero_intensity_duration_seconds(DailySummary.DEFAULT_ZERO_INTENSITY_DURATION_SECONDS)
            .low_intensity_duration_seconds(DailySummary.DEFAULT_LOW_INTENSITY_DURATION_SECONDS)
            .medium_intensity_duration_seconds(DailySummary.DEFAULT_MEDIUM_INTENSITY_DURATION_SECONDS)
            .high_intensity_duration_seconds(DailySummary.DEFAULT_HIGH_INTENSITY_DURATION_SECONDS)
            .low_intensity_pai(DailySummary.DEFAULT_LOW_INTENSITY_PAI)
            .medium_intensity_pai(DailySummary.DEFAULT_MEDIUM_INTENSITY_PAI)
            .high_intensity_pai(DailySummary.DEFAULT_HIGH_INTENSITY_PAI)
            .low_bpm_limit(DailySummary.DEFAULT_LOW_BPM_LIMIT)
            .medium_bpm_limit(DailySummary.DEFAULT_MEDIUM_BPM_LIMIT)
            .high_bpm_limit(DailySummary.DEFAULT_HIGH_BPM_LIMIT)
            .updated_at("")
            .updated_by(DailySummary.DEFAULT_UPDATED_BY)
            .build();

    /**
     * Volatile so that the double-checked locking in with() cannot hand another thread a reference
     * to a partly constructed instance.
     */
    private static volatile PaiManager singleton = null;

    /**
     * Null until initialize() gets a client and again after uninitialize(); this null check gates
     * every call into the client.
     */
    @Nullable private Client mPaiClient;
    /**
     * Starts at the epoch instant, whose local date differs from today's, so shouldReinitialize
     * reports true until the first successful initialize.
     */
    private DateTime mLastInitialized = new DateTime(0L);

    /**
     * BehaviorRelay replays its latest value to each new subscriber, so late subscribers still get
     * the current summaries.
     */
    private BehaviorRelay<List<DailySummary>> mDailySummaryRelay = BehaviorRelay.create();

    /**
     * Stays null for instances made by with(), in which case initialize() starts the client with
     * no heart rates.
     */
    private HeartRateStore mHeartRateStore;

    private PaiManager(Context applicationContext)
    {
        // Seeds the relay so subscribers get an empty list at once instead of waiting for the
        // first callback from the client.
        mDailySummaryRelay.call(new ArrayList<>());
    }

    @Override
    public String getVersion()
    {
        // Empty string while no client exists.
        return mPaiClient != null ? mPaiClient.version() : "";
    }

    public DateTime getLastInitialized()
    {
        return mLastInitialized;
    }

    /**
     * Returns false and drops the logger when there is no client; because initialize() replaces
     * the client, a logger set here applies only to the current one.
     */
    public boolean setLogger(@NonNull InjectableLogger logger)
    {
        if (mPaiClient == null)
        {
            return false;
        } else
        {
            mPaiClient.setDebugLogger(logger);
            return true;
        }
    }

    @Override
    public Observable<List<DailySummary>> getDailySummariesObservable()
    {
        return mDailySummaryRelay.asObservable();
    }

    @Override
    public boolean isInitialized()
    {
        return mPaiClient != null;
    }

    @Override
    public boolean initialize() throws Exception {
        // Seed summaries come from the stored model; heart rates come from the store as of now, or
        // the list stays empty when no store was given.
        List<DailySummary> dailySummaries = PaiDailySummaryModel.findOrCreateProtos(21);
        List<Heartrate> heartRates = new ArrayList<>();
        if (mHeartRateStore != null) {
            heartRates = mHeartRateStore.retrieveHeartRates(DateTime.now());
        }
        return initialize(dailySummaries, heartRates);
    }

    @Override
    public boolean initialize(@NonNull List<DailySummary> dailySummaries,
                              @NonNull List<Heartrate> heartRates) throws Exception {

        // Read once so the recorded initialization time and the zone offset passed to the client
        // describe the same moment.
        DateTime now = DateTime.now();

        Timber.i("Initializing EltaVex with #HR: %s and summaries: %s", heartRates.size(), getSummaryOfSummaries(dailySummaries));

        // The new client is assigned only after Eltavex.init returns; its Handler routes summary
        // updates and errors back into this instance. The last argument is the "ZZ" offset of now,
        // a signed hours:minutes string.
        mPaiClient = Eltavex.init(new Handler() {
            @Override
            public void didUpdateDailySummaries(byte[] summariesBuffer) {
                Timber.d("didUpdateDailySummaries called");
                PaiManager.this.processNewDailySummaries(summariesBuffer);
            }

            @Override
            public void error(byte[] errorBuffer) {
                try {
                    // Errors arrive as an encoded Error proto; a decode failure is logged here
                    // rather than thrown, since this runs inside the client's callback.
                    com.renvolix.android.core.models.protomod.Error error = com.renvolix.android.core.models.protomod.Error.ADAPTER.decode(errorBuffer);
                    Timber.e("Error: %s %s", error.type.name(), error.message);
                } catch (IOException e) {
                    Timber.e(Log.getStackTraceString(e));
                }
            }
        }, new DailySummaries(dailySummaries).encode(), new Heartrates(heartRates).encode(), new PaiLogger(), now.toString("ZZ"));

        Timber.d("Pai manager is initialized? %s with version %s", isInitialized(), getVersion());

        // If Eltavex.init returned null, mLastInitialized keeps its old value, so
        // shouldReinitialize continues to report true.
        boolean initialized = isInitialized();
        if (initialized) {
            mLastInitialized = now;
        }

        return initialized;
    }


    /**
     * An empty Observable completes as soon as it is subscribed and no scheduler is set, so the
     * emission runs synchronously on the thread that delivered the callback.
     */
    public void processNewDailySummaries(final byte[] summariesBuffer) {
        Observable.empty().doOnCompleted(new Action0() {
            @Override
            public void call() {
                emitNewDailySummaries(summariesBuffer);
            }
        }).subscribe();
    }

    /**
     * On a decode failure the exception is logged and the relay keeps its previous list.
     */
    private void emitNewDailySummaries(byte[] summariesBuffer) {
        try {
            DailySummaries protoSummaries = DailySummaries.ADAPTER.decode(summariesBuffer);

            Timber.v("DidUpdateDailySummaries %d summaries: %s",
                    protoSummaries.summaries.size(),
                    getSummaryOfSummaries(protoSummaries.summaries));
            mDailySummaryRelay.call(protoSummaries.summaries);
        } catch (IOException e) {
            Timber.e("DidUpdateDailySummaries Exception: %s", e.toString());
        }
    }

    /**
     * Builds one line of log text, e.g. two summaries give "D1 (Daily PAI: 3.5, #HR: 120) D2
     * (Daily PAI: 0.0, #HR: 0)"; trim drops the trailing space, and an empty list yields an empty
     * string.
     */
    private String getSummaryOfSummaries(List<DailySummary> summaries) {
        StringBuilder builder = new StringBuilder();
        for (DailySummary summary : summaries) {
            builder.append(summary.date).append(" (Daily PAI: ")
                    .append(summary.daily_pai).append(", #HR: ")
                    .append(summary.number_of_hrs_used).append(") ");
        }
        return builder.toString().trim();
    }

    @Override
    public boolean reinitialize() throws Exception
    {
        // initialize() swaps in the new client only once it is built, so a sync's processDays
        // running meanwhile still finds one. If initialize() throws, the old client stays.
        return initialize();
    }

    @Override
    public boolean shouldReinitialize(DateTime localTime)
    {
        // True when the calendar day or the zone ID differs from the last successful initialize,
        // each date taken in its own DateTime's zone. Example: initialized at 23:50 and checked at
        // 00:05 the next day gives different dates, so true; moving to another zone on the same
        // day also gives true.
        return !localTime.toLocalDate().equals(mLastInitialized.toLocalDate()) || !localTime.getZone().getID().equals(mLastInitialized.getZone().getID());
    }

    @Override
    public void uninitialize()
    {
        // The client is dropped first, then an empty list is pushed so subscribers clear what they
        // show.
        mPaiClient = null;
        Timber.i("Uninitializing PaiManager");
        mDailySummaryRelay.call(new ArrayList<>());
    }

    @Override
    public void updateProfile(@NonNull Gender gender, int restingHeartRate, int maxHeartRate)
    {
        if (mPaiClient != null)
        {
            Timber.i("Updating profile with Gender=%s, RHR=%d, MHR=%d", gender.name(), restingHeartRate, maxHeartRate);

            // Reads today's summary, or a default one dated today, and writes it back with the new
            // profile; any Gender other than MALE is sent as FEMALE.
            DailySummary originalSummary = getDailySummary(DateTime.now());

            DailySummary dailySummary = originalSummary.newBuilder()
                    .gender(gender == Gender.MALE ? DailySummary.Gender.MALE : DailySummary.Gender.FEMALE)
                    .resting_heart_rate(restingHeartRate)
                    .maximum_heart_rate(maxHeartRate)
                    .build();

            updateDailySummary(dailySummary);
        }
    }

    @Override
    public void addHeartRateForCurrentDay(@NonNull Heartrate heartRate)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding single heart rate to today.");

            mPaiClient.addHeartRateForCurrentDay(heartRate.encode());
        }
    }

    /**
     * This method adds a list of heart rates to the current day. The added heart rates will be added
     * after current day's existing heartrates
     */
    public void addHeartRatesForCurrentDay(@NonNull List<Heartrate> heartRates)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding %d heart rates to today", heartRates.size());

            Heartrates hrs = new Heartrates(heartRates);

            mPaiClient.addHeartRatesForCurrentDay(hrs.encode());
        }
    }

    /**
     * This method adds a list of heartrates to a previous date.
     */
    public void addHeartRatesForPreviousDay(@NonNull DateTime date,
                                            @NonNull List<Heartrate> heartRates)
    {
        if (mPaiClient != null)
        {
            DailySummary dailySummary = getDailySummary(date);

            Timber.v("DailySummary has %d heart rates, and %d heart rates passed in to date: %s", dailySummary.number_of_hrs_used, heartRates.size(), date.toString());

            // If the daily summary has equal to or more heart rates than what is passed in, then just short-circuit return.
            if (heartRates.size() <= dailySummary.number_of_hrs_used.intValue())
            {
                Timber.v("Daily summary has equal to/more heart rates than passed in");
            } else
            {
                // The stored workouts and manual workouts are carried into the Day so that
                // reprocessing the date with new heart rates keeps them.
                processDay(new Day.Builder()
                        .date(date.toString("yyyy-MM-dd"))
                        .heart_rates(new Heartrates(heartRates))
                        .manual_workouts(dailySummary.manual_workouts)
                        .workouts(dailySummary.workouts)
                        .build());
            }
        }
    }

    @Override
    public void addHeartRatesForDate(@NonNull DateTime date, @NonNull List<Heartrate> heartRates)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding %d heart rates to date: %s", heartRates.size(), date.toString());

            // LocalDate.now() uses the default zone while date.toLocalDate() uses the zone of
            // date; today's data is appended to the client's current day, while other dates take
            // the previous-day path.
            if (date.toLocalDate().equals(LocalDate.now()))
            {
                addHeartRatesForCurrentDay(heartRates);
            } else
            {
                addHeartRatesForPreviousDay(date, heartRates);
            }
        }
    }

    @Override
    public void addHeartRates(@NonNull Map<DateTime, List<Heartrate>> heartRatesMap)
    {
        // Builds one Day per map entry, each carrying that date's stored workouts, and sends them
        // all in one processDays call; unlike addHeartRatesForDate there is no count check and no
        // special path for today.
        if (mPaiClient != null)
        {
            List<Day> days = new ArrayList<>();

            for (Map.Entry<DateTime, List<Heartrate>> heartRatesMapEntry : heartRatesMap.entrySet())
            {
                DateTime date = heartRatesMapEntry.getKey();
                List<Heartrate> heartRates = heartRatesMapEntry.getValue();

                Timber.v("Adding %d heart rates to map for date: %s", heartRates.size(), date.toString());

                DailySummary dailySummary = getDailySummary(date);

                days.add(new Day.Builder()
                        .date(date.toString("yyyy-MM-dd"))
                        .heart_rates(new Heartrates(heartRates))
                        .manual_workouts(dailySummary.manual_workouts)
                        .workouts(dailySummary.workouts)
                        .build());
            }

            processDays(days);
        }
    }

    @Override
    public void addManualWorkoutForCurrentDay(@NonNull ManualWorkoutSummary manualWorkout)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding manual workout for today");

            mPaiClient.addManualWorkoutForCurrentDay(manualWorkout.encode());
        }
    }

    @Override
    public void removeManualWorkoutForCurrentDay()
    {
        if (mPaiClient != null)
        {
            Timber.v("Removing manual workout for today");

            mPaiClient.removeManualWorkoutForCurrentDay();
        }
    }

    public void addWorkoutForCurrentDay(@NonNull WorkoutSummary workoutSummary)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding workout for today");

            mPaiClient.addWorkoutForCurrentDay(workoutSummary.encode());
        }
    }

    public void addWorkoutForPreviousDay(@NonNull DateTime date,
                                         @NonNull WorkoutSummary workoutSummary)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding workout for previous date: %s", date.toString());

            DailySummary originalSummary = getDailySummary(date);
            // A new list is built so the stored summary's own list is not modified; the workout is
            // appended without checking whether it is already present.
            List<WorkoutSummary> workouts = new ArrayList<>(originalSummary.workouts);
            workouts.add(workoutSummary);
            DailySummary dailySummary = originalSummary.newBuilder()
                    .workouts(workouts)
                    .build();

            updateDailySummary(dailySummary);
        }

    }

    @Override
    public void addWorkoutForDate(@NonNull DateTime date, @NonNull WorkoutSummary workoutSummary)
    {
        if (mPaiClient != null)
        {
            Timber.v("Adding workout for date: %s, workoutSummary: %s", date.toString(), workoutSummary.toString());

            if (date.toLocalDate().equals(LocalDate.now()))
            {
                addWorkoutForCurrentDay(workoutSummary);
            } else
            {
                addWorkoutForPreviousDay(date, workoutSummary);
            }
        }
    }

    @Override
    public void removeWorkout(@NonNull WorkoutSummary workoutSummary)
    {
        if (mPaiClient != null)
        {
            Timber.v("Removing workout for startTime: %d, endTime %d", workoutSummary.epoch_start, workoutSummary.epoch_end);

            // The workout is identified to the client only by its start and end epochs, narrowed
            // to int by intValue().
            mPaiClient.removeWorkout(workoutSummary.epoch_start.intValue(), workoutSummary.epoch_end.intValue());
        }
    }

    public void processDay(@NonNull Day day)
    {
        if (mPaiClient != null)
        {
            Timber.v("Calling process day for: %s", day.date);

            processDays(Collections.singletonList(day));
        }
    }

    @Override
    public boolean processDays(@NonNull List<Day> days)
    {
        if (mPaiClient != null)
        {
            List<String> dates = new ArrayList<>();
            for (Day day : days)
            {
                dates.add(day.date);
            }

            Timber.v("Calling processDays for %d days: (%s)", days.size(), dates);

            Days pbDays = new Days(days);
            mPaiClient.processDays(pbDays.encode());
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public List<Day> prepareDays(@NonNull Map<DateTime, List<Heartrate>> heartRatesMap,
                                 @NonNull List<Workout> workouts)
    {
        Timber.i("Number of workouts coming into prepareDays: %d", workouts.size());

        Map<DateTime, Day.Builder> dayBuildersMap = new HashMap<>();

        for (Map.Entry<DateTime, List<Heartrate>> heartRatesMapEntry : heartRatesMap.entrySet())
        {
            DateTime date = heartRatesMapEntry.getKey();
            List<Heartrate> heartRates = heartRatesMapEntry.getValue();

            Timber.v("Adding %d heart rates to map for date: %s", heartRates.size(), date.toString());

            DailySummary dailySummary = getDailySummary(date);

            dayBuildersMap.put(date, new Day.Builder()
                    .date(date.toString("yyyy-MM-dd"))
                    .heart_rates(new Heartrates(heartRates))
                    .manual_workouts(dailySummary.manual_workouts)
                    .workouts(dailySummary.workouts));
        }

        Set<DateTime> dates = dayBuildersMap.keySet();

        // For each date, the stored workouts come first and the workouts SyncUtils selects from
        // the incoming list for that date are appended after them.
        for (DateTime date : dates)
        {
            Day.Builder day = dayBuildersMap.get(date);

            List<WorkoutSummary> mergedWorkouts = new ArrayList<>();
            List<WorkoutSummary> oldWorkouts = day.workouts;
            List<WorkoutSummary> newWorkouts = SyncUtils.collectWorkoutSummariesForDate(date, workouts);

            mergedWorkouts.addAll(oldWorkouts);
            mergedWorkouts.addAll(newWorkouts);

            Timber.i("Number of workouts prepared for days: %d", mergedWorkouts.size());

            // The builder is changed in place, so the map values used below already hold the
            // merged lists.
            day.workouts(mergedWorkouts);
        }

        // Days follow HashMap iteration order, not date order.
        List<Day> days = new ArrayList<>();
        for (Day.Builder builder : dayBuildersMap.values())
        {
            days.add(builder.build());
        }
        return days;
    }

    @Override
    public void updateDailySummary(@NonNull DailySummary dailySummary)
    {
        if (mPaiClient != null)
        {
            // Routed through the list version so a single summary and a batch reach the client the
            // same way.
            updateDailySummaries(Collections.singletonList(dailySummary));
        }
    }

    @Override
    public void updateDailySummaries(@NonNull List<DailySummary> dailySummaries)
    {
        if (mPaiClient != null)
        {
            DailySummaries summaries = new DailySummaries(dailySummaries);
            mPaiClient.updateDailySummaries(summaries.encode());
        }
    }

    @Override
    public DailySummary getDailySummary(DateTime date)
    {
        // Each call decodes the client's full summary list again, then searches it linearly; the
        // stored date string is parsed in the default zone while the requested date is converted
        // in its own zone.
        if (mPaiClient != null)
        {
            List<DailySummary> summaries = getDailySummaries();

            for (DailySummary summary : summaries)
            {
                if (DateTime.parse(summary.date).toLocalDate().equals(date.toLocalDate()))
                {
                    return summary;
                }
            }

            // Without a match, and likewise without a client, callers get a default summary dated
            // with the requested day, so the result is not null in either case.
            return DEFAULT_SUMMARY.newBuilder()
                    .date(date.toString("yyyy-MM-dd"))
                    .build();
        } else {
            return DEFAULT_SUMMARY.newBuilder()
                    .date(date.toString("yyyy-MM-dd"))
                    .build();

        }
    }

    @Override
    public List<DailySummary> getDailySummaries()
    {
        // An empty list is returned both when there is no client and when decoding fails, so
        // callers cannot tell an error from missing data.
        if (mPaiClient == null)
        {
            return Collections.emptyList();
        } else
        {
            try
            {
                DailySummaries summaries = DailySummaries.ADAPTER.decode(mPaiClient.getDailySummaries());
                return summaries.summaries;
            } catch (Exception e)
            {
                Timber.e(Log.getStackTraceString(e));
                return Collections.emptyList();
            }
        }
    }

    @Override
    public List<Double> getActivityScores()
    {
        // Same fallback as getDailySummaries: an empty list when there is no client or the
        // client's buffer cannot be decoded.
        if (mPaiClient == null)
        {
            return Collections.emptyList();
        } else
        {
            try
            {
                ActivityScores activityScores = ActivityScores.ADAPTER.decode(mPaiClient.getActivityScoresForWeek());
                return activityScores.activity_scores;
            } catch (Exception e)
            {
                Timber.e(Log.getStackTraceString(e));
                return Collections.emptyList();
            }
        }
    }

    /**
     * Double-checked locking: only the first call creates the instance, so later calls ignore
     * their context argument, and an instance created here has no HeartRateStore.
     */
    public static PaiManager with(Context context)
    {
        if (singleton == null)
        {
            synchronized (PaiManager.class)
            {
                if (singleton == null)
                {
                    singleton = new PaiManager(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Converts the context to the application context and accepts a null store; each build()
     * returns a new instance that becomes the shared one only through setSingletonInstance.
     */
    public static class Builder
    {
        private final Context mContext;
        private final HeartRateStore mHeartRateStore;

        public Builder(Context context, HeartRateStore heartRateStore)
        {
            if (context == null)
            {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context.getApplicationContext();
            mHeartRateStore = heartRateStore;
        }

        public PaiManager build()
        {
            return new PaiManager(mContext, mHeartRateStore);
        }
    }

    private PaiManager(Context applicationContext, HeartRateStore heartRateStore)
    {
        // Delegating first seeds the relay with an empty list before the store is set.
        this(applicationContext);
        mHeartRateStore = heartRateStore;
    }

    /**
     * Clears the singleton instance.
     */
    public static void reset()
    {
        // The previous instance is not uninitialized; whoever still holds it keeps its client and
        // relay.
        singleton = null;
    }

    /**
     * Replaces any existing instance; taking the same lock as with() means a concurrent with()
     * either returns this instance or had already created its own before this call.
     */
    public static void setSingletonInstance(PaiManager paiManager)
    {
        if (paiManager == null)
        {
            throw new IllegalArgumentException("PaiManager must not be null.");
        }
        synchronized (PaiManager.class)
        {
            singleton = paiManager;
        }
    }
}
