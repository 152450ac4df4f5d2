/*
 * Keeps the app's PAI calculator, heart-rate store and Couchbase-backed datastore in step, both
 * while the app runs and when a device sync arrives. A process-wide instance is obtained through
 * with or setSingletonInstance. initialize then opens long-lived subscriptions: profile changes go
 * to the calculator, calculator summaries are written to the datastore, datastore summary changes
 * are re-imported into the calculator, and replication auth failures trigger a token refresh. A
 * sync stream is split into sleep, cadence, heart-rate, workout and acknowledgement branches whose
 * per-slice results are zipped. The device acknowledgement is sent only when the days were
 * processed. uninitialize drops every tracked subscription.
 */
package com.renvolix.android.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.couchbase.lite.replicator.Replication;
import com.fernandocejas.frodo.annotation.RxLogObservable;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.interfaces.HeartRateStore;
import com.renvolix.android.core.interfaces.PaiCalculator;
import com.renvolix.android.core.models.DailyRecordModel;
import com.renvolix.android.core.models.PAIWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.attachments.Attachment;
import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.data.sync.CadenceIncrement;
import com.renvolix.android.core.models.data.sync.SyncData;
import com.renvolix.android.core.models.data.sync.Workout;
import com.renvolix.android.core.models.enums.Source;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Day;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.devicesdk.sync.SyncAck;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * All subscriptions opened here are added to mSubscriptions, except those returned by
 * getHeartRateStreamSubscriber and the observables handed back to callers. Those are owned by
 * whoever subscribes.
 */
public class SubscriptionManager {

    /**
     * Passed as the restart flag to every push and pull call made by this class.
     */
    private static final boolean SHOULD_RESTART = true;
    /**
     * Volatile so the double-checked locking in with never exposes a partly built instance to
     * another thread.
     */
    private static volatile SubscriptionManager singleton = null;

    private Context mContext;
    private Datastore mDatastore;
    private HeartRateStore mHeartRateStore;
    private PaiCalculator mPaiCalculator;
    private Authenticator mAuthenticator;
    private AccountClient.AuthenticatedAccountApi mAuthenticatedAccountApi;
    /**
     * The context's default shared preferences, loaded once in the constructor.
     */
    SharedPreferences mSharedPreferences;
    /**
     * Holds every subscription started by initialize, observeHeartRateStream and
     * observeSyncStream, so uninitialize can end them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private SubscriptionManager(@NonNull Context context,
                                @NonNull Datastore datastore,
                                @NonNull HeartRateStore realmStore,
                                @NonNull PaiCalculator paiCalculator,
                                @NonNull Authenticator authenticator,
                                @NonNull AccountClient.AuthenticatedAccountApi authenticatedAccountApi) {
        mContext = context;
        mDatastore = datastore;
        mHeartRateStore = realmStore;
        mPaiCalculator = paiCalculator;
        mAuthenticator = authenticator;
        mAuthenticatedAccountApi = authenticatedAccountApi;

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns the instance installed by setSingletonInstance if there is one. Otherwise it creates
     * one, under the class lock, through a Builder given only the context.
     */
    public static SubscriptionManager with(Context context) {
        if (singleton == null) {
            synchronized (SubscriptionManager.class) {
                if (singleton == null) {
                    singleton = new SubscriptionManager.Builder(context).build();
                }
            }
        }

        return singleton;
    }

    /**
     * Each call adds four new subscriptions to the composite, so a second call without
     * uninitialize in between runs each observer twice. A calculator that fails to initialize is
     * only logged, and the observers are still registered.
     */
    public void initialize() {
        if (!mPaiCalculator.isInitialized()) {
            try {
                Timber.i("Initializing PAI Manager");
                mPaiCalculator.initialize();
            } catch (Exception e) {
                Timber.e(Log.getStackTraceString(e));
            }
        }

        // Handles only the first unauthorized pull error. See observeAuthenticationFailures.
        mSubscriptions.add(observeAuthenticationFailures());

        // Observe changes in user profile
        mSubscriptions.add(observeProfileChanges());

        // Observe changes in daily summaries
        mSubscriptions.add(observeDailySummaryChanges());

        // Observe changes in PAI daily summaries (mobile doc)
        mSubscriptions.add(observePaiDailySummaryChanges());
    }

    /*
     * Heart Rate Observation
     */
    public void observeHeartRateStream(Observable<Heartrate> heartRateObservable) {
        // Tracked in mSubscriptions, so uninitialize ends this heart-rate stream too.
        mSubscriptions.add(getHeartRateStreamSubscriber(heartRateObservable));
    }
    /**
     * Each heart rate is saved to the store on an io thread before it is handed to the calculator
     * on a computation thread. The store therefore always holds a reading before the calculator
     * counts it. The caller owns the returned subscription, and it is not added to mSubscriptions.
     */
    public Subscription getHeartRateStreamSubscriber(Observable<Heartrate> heartRateObservable) {
        return heartRateObservable
                .doOnNext(heartRate -> mHeartRateStore.addHeartRate(heartRate)) // Save heart rate
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(heartRate -> mPaiCalculator.addHeartRateForCurrentDay(heartRate));
    }


    /*
    * Sync Stream Observation
     */
    public void observeSyncStream(Observable<SyncData> syncDataObservable) {
        Timber.i("observeSyncStream called");
        mSubscriptions.add(getCompleteSyncObservable(syncDataObservable).subscribe());
    }
    /**
     * Five branches each subscribe to syncDataObservable separately, and zip pairs their nth
     * emissions. Each branch therefore has to see the same slices in the same order, one result
     * per slice. If any branch errors, the zipped stream errors, and doOnError only logs it.
     */
    public Observable<SyncAck> getCompleteSyncObservable(Observable<SyncData> syncDataObservable) {
        return Observable
                .zip(getSleepObservable(syncDataObservable),
                        getCadenceIncrementsObservable(syncDataObservable),
                        getDaysObservable(getHeartRatesObservable(syncDataObservable), getWorkoutsObservable(syncDataObservable)),
                        getSyncAckObservable(syncDataObservable),
                        (ignored, ignored2, areDaysProcessed, syncAck) -> {
                            // processDays returned false for this slice, so the acknowledgement is
                            // withheld and the device is not told its data was accepted.
                            if (!areDaysProcessed) {
                                Timber.d("Pailib did not succeed in processing days; will not call syncack");
                                syncAck = null;
                            }
                            return syncAck;
                        })
                .doOnNext(syncAck -> {
                    Timber.i("SyncData subscription completed. Is SyncAck null? %b", syncAck == null);
                    // The acknowledgement may also be null when the slice carried no callback. In
                    // both cases nothing is acknowledged.
                    if (syncAck != null) {
                        syncAck.ack();
                        Timber.i("Sync acknowledged");
                    }
                    Timber.i("Publishing Sync stream finished");
                })
                .doOnError(throwable -> Timber.e(throwable, "Failed to syncack with error: %s", throwable.getMessage()));
    }

    public Single<Replication.ChangeEvent> getPullSingle() {
        return getPullSingle(null);
    }

    /**
     * The pull is started only when the Single is subscribed. Building the Single alone starts no
     * replication.
     */
    public Single<Replication.ChangeEvent> getPullSingle(@Nullable Action1<? super Replication.ChangeEvent> onTick) {
        return getSingleForReplication(mDatastore.getPullReplicationChangeEventObservable(), onTick)
                .doOnSubscribe(() -> mDatastore.pull(SHOULD_RESTART));
    }

    public Single<Replication.ChangeEvent> getPushSingle() {
        return getPushSingle(null);
    }
    public Single<Replication.ChangeEvent> getPushSingle(@Nullable Action1<? super Replication.ChangeEvent> onTick) {
        return getSingleForReplication(mDatastore.getPushReplicationChangeEventObservable(), onTick)
                .doOnSubscribe(() -> mDatastore.push(SHOULD_RESTART));
    }

    /**
     * Resolves with the first STOPPED event that follows the replication becoming active, or fails
     * with that event's error. Events before the first error-free ACTIVE event, including errors
     * and leftover STOPPED events, are ignored. onTick sees every event from that ACTIVE one on.
     */
    protected Single<Replication.ChangeEvent> getSingleForReplication(@NonNull Observable<Replication.ChangeEvent> replicationObservable, @Nullable Action1<? super Replication.ChangeEvent> onTick) {
        // The network check is made when this method is called, not on subscribe. When there is no
        // connection, merge fails at once with NetworkNotAvailableException. When there is one,
        // the empty observable completes, and only replication events pass.
        return Observable.merge(getNetworkObservableForReplication(), replicationObservable)
                .skipWhile(changeEvent -> changeEvent.getStatus() != Replication.ReplicationStatus.REPLICATION_ACTIVE || changeEvent.getError() != null)
                .doOnNext(this::logChangeEvent)
                .doOnNext(onTick == null ? changeEvent -> {} : onTick)
                .filter(changeEvent ->
                        changeEvent.getStatus() == Replication.ReplicationStatus.REPLICATION_STOPPED
                                || changeEvent.getError() != null)
                .<Replication.ChangeEvent>flatMap(changeEvent -> changeEvent.getError() != null ? Observable.error(changeEvent.getError()) : Observable.just(changeEvent))
                .first()
                .toSingle();

    }
    final void logChangeEvent(Replication.ChangeEvent changeEvent) {
        Timber.v("%s", changeEvent.toString());
    }

    /**
     * Empty when the active network reports connected. Otherwise it yields a stream that only
     * errors, which ends the merged replication stream.
     */
    private Observable<Replication.ChangeEvent> getNetworkObservableForReplication() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return Observable.empty();
        }
        return Observable.error(new NetworkNotAvailableException());
    }

    @RxLogObservable
    public Observable<Boolean> getSleepObservable(Observable<SyncData> syncDataObservable) {
        // Emits one Boolean per slice. The value is always true once the slice's sessions are
        // grouped and saved by createSleepObservable.
        return syncDataObservable
                .flatMap(sliceSyncData -> Observable.just(sliceSyncData.getSleepSessions()))
                .subscribeOn(Schedulers.io())
                .flatMap(this::createSleepObservable);
    }

    @RxLogObservable
    public Observable<Boolean> getCadenceIncrementsObservable(Observable<SyncData> syncDataObservable) {
        return syncDataObservable
                .flatMap(sliceSyncData -> Observable.just(sliceSyncData.getPeriodicSummaries())) // periodic summaries will be cadence increments
                .flatMap(cadenceIncrements -> {
                    // Sorts the slice's own list in place, oldest first by millisecond timestamp.
                    // Increments within each day therefore reach addIncrements in time order.
                    Collections.sort(cadenceIncrements, (o1, o2) -> Long.compare(o1.getDate().getMillis(), o2.getDate().getMillis()));
                    return Observable.just(cadenceIncrements);
                })
                .subscribeOn(Schedulers.io())
                .flatMap(this::createCadenceIncrementsObservable);
    }

    @RxLogObservable
    public Observable<Boolean> getDaysObservable(Observable<Map<DateTime, List<Heartrate>>> heartRateObservable,
                                                 Observable<List<Workout>> workoutsObservable) {
        // Pairs each slice's heart-rate map with the same slice's workouts. It emits processDays'
        // result, and getCompleteSyncObservable uses that result to decide whether to acknowledge.
        return Observable
                .zip(heartRateObservable, workoutsObservable, (heartRatesMap, workouts) -> {
                    Timber.d("HeartRates size coming into getDaysObservable: %d", heartRatesMap.size());
                    Timber.d("Workouts size coming into getDaysObservable: %d", workouts.size());

                    return mPaiCalculator.prepareDays(heartRatesMap, workouts);
                })
                .subscribeOn(Schedulers.computation())
                .flatMap(days -> Observable.just(mPaiCalculator.processDays(days)));
    }

    @RxLogObservable
    public Observable<List<Workout>> getWorkoutsObservable(Observable<SyncData> syncDataObservable) {
        // Workouts are written to the daily summaries before the list goes on to the days branch.
        return syncDataObservable
            .flatMap(sliceSyncData -> Observable.just(sliceSyncData.getWorkouts()))
            .subscribeOn(Schedulers.io())
            .doOnNext(this::persistWorkouts);
    }

    /**
     * Up to 1000 slices are buffered; past that the stream fails. Heart rates are stored before
     * the export and before mapHeartRates, because both read back from the store and not from this
     * list. Storing and export run on the thread that delivers the sync, as persistWorkouts does,
     * so the two never rewrite the same day's summary document at once.
     */
    @RxLogObservable
    public Observable<Map<DateTime, List<Heartrate>>> getHeartRatesObservable(Observable<SyncData> syncDataObservable) {
        // The list emitted downstream is not used directly. mapHeartRates only reads its first and
        // last epochs, then reloads each day from the store, which is why the store write must
        // come first.
        return syncDataObservable
                .onBackpressureBuffer(1000)
                .flatMap(sliceSyncData -> Observable.just(sliceSyncData.getHeartRates()))
                .subscribeOn(Schedulers.io())
                .doOnNext(heartRates -> mHeartRateStore.addHeartRates(heartRates))
                .doOnNext(heartRates -> exportFromRealmToCouchbase())
                .observeOn(Schedulers.computation())
                .doOnNext(heartRates -> Timber.i("HeartRatesObservable running with size %d", heartRates.size()))
                .flatMap(heartRates -> Observable.just(mapHeartRates(heartRates)));
    }

    @RxLogObservable
    public Observable<SyncAck> getSyncAckObservable(Observable<SyncData> syncDataObservable) {
        // The callback may be null. The value is passed through as is, and null is handled after
        // the zip.
        return syncDataObservable
                .flatMap(sliceSyncData -> {
                    Timber.i("SyncData SyncAck flatMap. Is SyncAck null? %b", sliceSyncData.getAcknowledgementCallback() == null);
                    return Observable.just(sliceSyncData.getAcknowledgementCallback());
                });
    }

    @RxLogObservable
    final Observable<Boolean> createCadenceIncrementsObservable(List<CadenceIncrement> cadenceIncrements) {
        Timber.i("Cadence Increments observable running with size %d", cadenceIncrements.size());
        // Groups increments by local calendar date. For example, two increments at 08:00 and 21:00
        // on one day and one just after midnight the next day give two keys, with lists of size
        // two and one.
        Map<LocalDate, List<CadenceIncrement>> cadenceMap = new HashMap<>();

        // Populate the cadence increments, grouped by date.
        for (CadenceIncrement cadence : cadenceIncrements) {
            // The date comes from the increment's DateTime in its own zone, so the day boundary
            // follows that zone.
            LocalDate date = cadence.getDate().toLocalDate();
            if (cadenceMap.containsKey(date)) {
                Timber.d("Existing Cadence Key %s, adding cadence: %s", date.toString(), cadence.toString());
                List<CadenceIncrement> cadenceList = cadenceMap.get(date);
                cadenceList.add(cadence);
                cadenceMap.put(date, cadenceList);
            } else {
                Timber.d("New Cadence Key %s, adding cadence: %s", date.toString(), cadence.toString());
                cadenceMap.put(date, new ArrayList<>(Collections.singletonList(cadence)));
            }
        }

        // Create daily record models for each key of the map
        Iterator<Map.Entry<LocalDate, List<CadenceIncrement>>> cadenceIterator = cadenceMap.entrySet().iterator();
        while (cadenceIterator.hasNext()) {
            Map.Entry<LocalDate, List<CadenceIncrement>> cadencePair = cadenceIterator.next();
            LocalDate date = cadencePair.getKey();
            List<CadenceIncrement> increments = cadencePair.getValue();

            Timber.d("Iterating cadence date %s and list of size %d", date.toString(), increments.size());

            // Create or update the daily record model
            if (increments.isEmpty()) {
                Timber.d("No increments for %s, continuing...", date.toString());
                continue;
            }

            // Loads the day's record or makes a new one, adds this sync's increments to it, then
            // saves it. Dates with increments in this slice are the only ones touched.
            DailyRecordModel dailyRecordModel = DailyRecordModel.findOrCreate(date.toDateTimeAtStartOfDay());
            dailyRecordModel.addIncrements(increments);
            Timber.i("Saving daily record model for date %s and and cals=%d, steps=%d, dist=%d", date.toString(), dailyRecordModel.getCalories(), dailyRecordModel.getSteps(), dailyRecordModel.getDistance());
            dailyRecordModel.save();
        }

        Timber.d("CadenceIncrementsObservable completed");
        return Observable.just(true);
    }

    @RxLogObservable
    final Observable<Boolean> createSleepObservable(List<SleepSession> sleepSessions) {
        Timber.i("Sleep Sessions observable running with size %d", sleepSessions.size());
        // Sessions are grouped by the local date of their start, so a night that starts before
        // midnight belongs to the earlier day.
        Map<LocalDate, List<SleepSession>> sleepMap = new HashMap<>();

        // Populate the sleep sessions, grouped by date.
        for (SleepSession session : sleepSessions) {
            LocalDate date = session.getStartDate().toLocalDate();
            if (sleepMap.containsKey(date)) {
                List<SleepSession> sleepList = sleepMap.get(date);
                sleepList.add(session);
                sleepMap.put(date, sleepList);
            } else {
                sleepMap.put(date, new ArrayList<>(Collections.singletonList(session)));
            }
        }

        // Create sleep record models for each key of the map
        Iterator<Map.Entry<LocalDate, List<SleepSession>>> sleepIterator = sleepMap.entrySet().iterator();
        while (sleepIterator.hasNext()) {
            Map.Entry<LocalDate, List<SleepSession>> sessionPair = sleepIterator.next();
            LocalDate date = sessionPair.getKey();
            List<SleepSession> sessions = sessionPair.getValue();

            Timber.d("Iterating sessions date %s and list of size %d", date.toString(), sessions.size());

            // Create or update the sleep record model
            if (sessions.isEmpty()) {
                Timber.d("No sessions for %s, continuing...", date.toString());
                continue;
            }

            SleepRecordModel sleepRecordModel = SleepRecordModel.findOrCreate(date.toDateTimeAtStartOfDay());
            sleepRecordModel.addSessions(sessions);

            Timber.i("Saving sleep record model for date %s and sessions size=%d", date.toString(), sessions.size());
            sleepRecordModel.save();
        }

        int restingHeartRate;
        // The longest sleep session relative to now supplies the resting heart rate. If there is
        // no session, the rate stays 0 and fails the range check below, so sleepSession is never
        // dereferenced while null.
        SleepSession sleepSession = SleepRecordModel.getLongestSleepSession(DateTime.now());

        if (sleepSession != null) {
            restingHeartRate = sleepSession.getRestingHeartRate();
        } else {
            restingHeartRate = 0;
        }

        /*
            Update the profile's resting heart rate with the one found from the sleep session
         */

        boolean isSaneRestingHeartRate = (restingHeartRate > 30) && (restingHeartRate < 110);

        // The range is exclusive, so 31 through 109 are accepted and 30 or 110 are not. The
        // profile also needs both itself and the session's sleep record to exist, and the record
        // must be updated after the profile. The save happens only when the value actually
        // changes.
        if (isSaneRestingHeartRate) {
            ProfileModel profileModel = ProfileModel.find();
            SleepRecordModel sleepRecordModel = SleepRecordModel.find(sleepSession.getStartDate());

            someBlock: {
                if (profileModel == null) {
                    break someBlock;
                } else if (sleepRecordModel == null) {
                    break someBlock;
                }

                // Keeps an older sleep record from overwriting a resting rate set on the profile
                // more recently.
                boolean sleepRecordIsNewerThanProfile =
                        sleepRecordModel.getUpdatedAt().isAfter(profileModel.getUpdatedAt());

                if (sleepRecordIsNewerThanProfile) {
                    int currentRHR = profileModel.getRestingHeartRate();
                    if (currentRHR != restingHeartRate) {
                        Timber.i("Updating profile RHR from %d to %d", currentRHR, restingHeartRate);
                        profileModel.setRestingHeartRate(restingHeartRate);
                        profileModel.save();
                    }
                }
            }
        }

        Timber.d("SleepObservable completed");
        return Observable.just(true);
    }

    private Subscription observeProfileChanges() {
        // Sends each distinct profile to the calculator's updateProfile, using its gender, resting
        // and maximum heart rates. Consecutive equal profiles are dropped by distinctUntilChanged.
        return mDatastore.getProfileModelObservable()
                .distinctUntilChanged()
                .doOnNext(profileModel -> {
                    Timber.d("Profile model changed, updating PAI Manager: %s", profileModel.toString());
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(profileModel -> {
                    mPaiCalculator.updateProfile(profileModel.getGender(), profileModel.getRestingHeartRate(), profileModel.getMaxHeartRate());
                });
    }

    private Subscription observeDailySummaryChanges() {
        // Flattens each emitted list into single summaries. distinct then drops any summary equal
        // to one already seen during this subscription, so the same summary is looked up at most
        // once.
        return mPaiCalculator.getDailySummariesObservable()
                .flatMap(Observable::from)
                .subscribeOn(Schedulers.io())
                .distinct()
                .subscribe(dailySummary -> {
                    DateTime date = DateTime.parse(dailySummary.date);
                    PaiDailySummaryModel model = PaiDailySummaryModel.find(date);

                    // shouldSave compares against the stored model, which may be null for a day
                    // with nothing stored yet. findOrCreate is called again here because find can
                    // return null.
                    if (shouldSave(dailySummary, model)) {
                        Timber.i("Saving summary: %s (#HRs: %d, dailyPai: %f)", dailySummary.date, dailySummary.number_of_hrs_used, dailySummary.daily_pai);
                        model = PaiDailySummaryModel.findOrCreate(date);
                        model.populateFromProto(dailySummary);
                        model.save();
                    } else {
                        Timber.v("Not saving summary %s (shouldSave=false)", dailySummary.date);
                    }
                });
    }

    /**
     * Runs whenever the datastore reports PAI daily summaries. Before each batch, heart-rate
     * attachments are imported into the store. Then either the calculator is rebuilt from stored
     * heart rates, or the stored summaries are fed back into it. Any error turns into one null
     * batch, which is skipped, and then the stream ends.
     */
    private Subscription observePaiDailySummaryChanges() {
        // Whenever PaiDailySummaries are updated in Couchbase (mobile doc), we import the heart rates
        // from the attachments of each doc.
        return mDatastore.getPaiDailySummariesObservable()
                .flatMap(Observable::from)
                .flatMap(paiDailySummaryModel -> Observable.just(paiDailySummaryModel.toProto()))
                .buffer(14)
                .distinct()
                .doOnNext(paiDailySummaryModels -> importToRealmFromCouchbase())
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .subscribe(paiDailySummaryModels -> {
                    // Null only after onErrorReturn has replaced an upstream error.
                    if (paiDailySummaryModels != null) {
                        // Refresh the list
                        List<PaiDailySummaryModel> models = PaiDailySummaryModel.findOrCreateMany(14);
                        DateTime now = DateTime.now();

                        Timber.d("SYNC", "PAI Daily Summaries changed");
                        Timber.d("SYNC", "PAI Daily Summaries changed");

                        // Check managed realm's heart rate count VS pailib's number_of_hrs_used
                        boolean shouldRecalculate = false;
                        // Compares each day's stored heart-rate count with the number the summary
                        // says it used. The first mismatch is enough to force a full
                        // recalculation.
                        for (PaiDailySummaryModel summary : models) {
                            // We are not concerned with "today" if there hasn't been a workout during the day yet
                            if (summary.isToday()) {
                                // Today is checked only when it already has a manual workout.
                                // Otherwise its count is expected to keep changing.
                                if (summary.getManualWorkouts().size() == 0) {
                                    continue;
                                }
                            }

                            // For example, 1,200 readings stored against a summary that used 1,150
                            // counts as a mismatch and stops the loop.
                            int heartRatesCount = mHeartRateStore.retrieveNumberOfHeartRates(summary.getDate());

                            if (heartRatesCount != summary.getNumberOfHrsUsed()) {
                                Timber.i("Discrepancy between realm heart rates and CB summary for %s; Forcing re-calc", summary.getDate().toString());
                                shouldRecalculate = true;
                                break;
                            }
                        }

                        // After reinitializing, the calculator is rebuilt from the last 7 days of
                        // stored heart rates with no workouts. The method then returns, so the
                        // import steps below are skipped for this batch.
                        if (shouldRecalculate) {
                            try {
                                mPaiCalculator.reinitialize();
                            } catch (Exception e) {
                                Timber.e("Couldn't reinitialize PaiManager");
                                e.printStackTrace();
                            }

                            // The 7-day window is passed to the store, and mapHeartRates then
                            // re-keys the data by day, covering at most 14 days.
                            List<Heartrate> heartRates = mHeartRateStore.retrieveHeartRatesForDays(now, 7);
                            List<Day> days = mPaiCalculator.prepareDays(mapHeartRates(heartRates), Collections.emptyList());
                            mPaiCalculator.processDays(days);
                            return;
                        }

                        // Check last stored daily summary for today to see whether today should be imported
                        DailySummary dailySummary = mPaiCalculator.getDailySummary(now);

                        // Every past day is imported. Today is imported only when shouldImport
                        // finds the datastore copy not stale compared with the calculator's own
                        // summary.
                        List<DailySummary> summaries = new ArrayList<>();
                        for (PaiDailySummaryModel summary : models) {
                            // By default, always add the summary to the list
                            boolean shouldImportToPailib = true;

                            // If the PaiDailySummaryModel is for today, then we need to make sure it is
                            // newer than the last stored daily summary (from SDK).
                            if (summary.getDate().withTimeAtStartOfDay().equals(now.withTimeAtStartOfDay())) {
                                // The calculator's summary for today was fetched before the loop,
                                // so every day in the loop compares against the same value.
                                shouldImportToPailib = shouldImport(dailySummary, summary);
                            }

                            if (shouldImportToPailib) {
                                summaries.add(summary.toProto());
                            }
                        }

                        // Update Pailib's daily summaries
                        mPaiCalculator.updateDailySummaries(summaries);

                        // Add heart rates from Realm to Paimanager's current day if they are more than number of heart rates used in daily summary.
                        int numberOfRealmHeartRates = mHeartRateStore.retrieveNumberOfHeartRates(now);
                        // The calculator's count for today. When the store holds more readings,
                        // the whole day's readings are handed to the calculator.
                        int numberOfDailySummaryHeartRates = dailySummary.number_of_hrs_used;

                        // For example, with 900 stored and a summary count of 850, all 900
                        // readings for today are passed to addHeartRatesForDate.
                        if (numberOfRealmHeartRates > numberOfDailySummaryHeartRates) {
                            Timber.i("Realm has %d heart rates, more than today's daily summary of %d... Adding heart rates to PaiManager.", numberOfRealmHeartRates, numberOfDailySummaryHeartRates);
                            mPaiCalculator.addHeartRatesForDate(now, mHeartRateStore.retrieveHeartRates(now));
                        }
                    }
                });
    }

    private boolean isSuspiciousData(List<Day> days) {
        // True when fewer than seven days are given.
        return days.size() < 7;
    }

    private Subscription observeAuthenticationFailures() {
        // Takes the first pull event whose error text contains "Unauthorized". It then fetches a
        // new sync gateway token, stores the cookies, updates the replicator cookie, and restarts
        // push and pull. Any later unauthorized error is not handled, because the Single has
        // completed.
        return mDatastore.getPullReplicationChangeEventObservable()
                .subscribeOn(Schedulers.io())
                .filter(changeEvent -> {
                    // A null event or an event without an error never matches.
                    Boolean isUnauthorized = false;
                    if (changeEvent != null) {
                        Throwable error = changeEvent.getError();
                        isUnauthorized = (error != null && error.toString().contains("Unauthorized"));
                    }
                    return isUnauthorized;
                })
                .first()
                .toSingle()
                .flatMap(changeEvent -> {
                    Timber.d("Getting SyncGateway token");
                    return getSyncGatewayCookie();
                })
                .subscribe(loginResponse -> {
                        Timber.d("Login success, re-starting sync...");
                        // The session is read after getSyncGatewayCookie has persisted the cookies
                        // from the token response.
                        mDatastore.updateReplicatorCookie(mAuthenticator.getSyncGatewaySession());
                        mDatastore.push(SHOULD_RESTART);
                        mDatastore.pull(SHOULD_RESTART);
                    }, throwable -> {
                        Timber.e("Login Error %s - stopping sync...", String.valueOf(throwable.getMessage()));
                        // Reached when the token request fails, and also when the pull stream
                        // completes before an unauthorized event, since first then signals an
                        // error.
                        mDatastore.stopReplicators();
                    }
                );
    }

    @NonNull
    public Map<DateTime, List<Heartrate>> mapHeartRates(List<Heartrate> heartRates) {
        // Caps the mapping at today plus 13 earlier days, so at most 14 entries.
        final int numberOfDaysToInitiallyMap = 13;

        Map<DateTime, List<Heartrate>> heartRateMap = new HashMap<>();

        // With zero or one reading there is no span to measure, and an empty map is returned.
        if (heartRates.size() < 2) {
            Timber.d("Heart rates not mapped; fewer than 2 heart rates");
            return heartRateMap;
        }

        int daysAgo = numberOfDaysToInitiallyMap;
        int numberOfHr = heartRates.size();

        // Only the first and last elements are read. The earlier of their two epochs, in seconds,
        // marks the oldest day, whatever order the list is in.
        int firstTimestamp = heartRates.get(0).epoch;
        int lastTimestamp = heartRates.get(numberOfHr - 1).epoch;

        int timestamp = firstTimestamp < lastTimestamp ? firstTimestamp : lastTimestamp;
        // Epochs are seconds, so they are widened to long before multiplying by 1000 to avoid int
        // overflow.
        DateTime startDate = new DateTime((long) timestamp * 1000);

        // For example, if the oldest reading is 5 days old, daysAgo becomes 5 and the loop fills 6
        // entries, from 5 days ago through today. At 20 days old, daysAgo stays 13 and there are
        // 14 entries.
        int daysBetween = Days.daysBetween(startDate.toLocalDate(), LocalDate.now()).getDays();
        if (daysBetween < daysAgo) daysAgo = daysBetween;

        Timber.d("First timestamp: %d, last timestamp: %d, oldest was %d days ago", firstTimestamp, lastTimestamp, daysAgo);

        // Keys are midnight of each day in the default zone. Each day's readings are reloaded from
        // the store rather than taken from the given list.
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // If the oldest reading is dated after today, daysBetween is negative and the loop adds
        // nothing.
        for (int i = daysAgo; i >= 0; i--) {
            DateTime date = today.minusDays(i);
            List<Heartrate> dayHeartRates = mHeartRateStore.retrieveHeartRates(date);
            heartRateMap.put(date, dayHeartRates);
        }

        Timber.d("Adding heart rates to PaiManager for %d days", heartRateMap.size());

        return heartRateMap;
    }

    private Single<BaseAccountResponse> getSyncGatewayCookie() {
        // The cookie jar is read after the token response succeeds, so the persisted cookies
        // include any the response set.
        return mAuthenticatedAccountApi.sgToken()
                .toSingle()
                .doOnSuccess(baseAccountResponse -> mAuthenticator.persistCookie(AccountClient.getCookiesJar().getCookies()));
    }

    /**
     * Adds each workout to the PAI daily summary of its start date, skipping any start time
     * already present. The summary's list is rewritten sorted by start epoch and saved once per
     * workout.
     */
    void persistWorkouts(List<Workout> workouts) {

        Timber.i("Number of workouts to save: %d", workouts.size());

        for (Workout workout : workouts) {
            // Only the start and end epochs, distance, steps and calories are carried into the
            // stored summary.
            PAIWorkoutSummary workoutSummaryModel = new PAIWorkoutSummary.Builder()
                .epochStart(workout.getStartTimestamp())
                .epochEnd(workout.getEndTimestamp())
                .distance(workout.getDistance())
                .steps(workout.getSteps())
                .calories(workout.getCalories())
                .build();

            // Formatting as yyyy-MM-dd and parsing back gives midnight of the start date in the
            // default zone, which is the key used to find the summary.
            String shortDate = workout.getStartDate().toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
            PaiDailySummaryModel dailySummaryModel = PaiDailySummaryModel.findOrCreate(new DateTime(shortDate));

            // Keyed by start epoch, so a day never holds two workouts with the same start.
            HashMap<Integer, PAIWorkoutSummary> workoutsHashMap = new HashMap<>();
            List<PAIWorkoutSummary> workoutsArrayList = dailySummaryModel.getWorkouts();
            for (PAIWorkoutSummary w : workoutsArrayList) {
                workoutsHashMap.put(w.getEpochStart(), w);
            }

            // An existing entry wins. Resending a workout whose start is already stored leaves the
            // stored values unchanged.
            if (!workoutsHashMap.containsKey(workoutSummaryModel.getEpochStart())) {
                workoutsHashMap.put(workoutSummaryModel.getEpochStart(), workoutSummaryModel);
            }

            // For example, existing starts 100 and 300 plus a new workout at 200 give the list
            // 100, 200, 300 after the sort below.
            ArrayList<PAIWorkoutSummary> workoutSummaryArrayList = new ArrayList<>(workoutsHashMap.values());

            Collections.sort(workoutSummaryArrayList, new Comparator<PAIWorkoutSummary>() {
                @Override
                public int compare(PAIWorkoutSummary o1, PAIWorkoutSummary o2) {
                    // Sorts ascending by start epoch.
                    return o1.getEpochStart() - o2.getEpochStart();
                }
            });

            dailySummaryModel.setWorkouts(workoutSummaryArrayList);
            dailySummaryModel.save();
        }

        Timber.d("Workouts saved");
    }

    /**
     * Decides whether a summary from the calculator replaces the stored one. A missing stored
     * summary is always saved. A past day is saved only when its activity score rises and PAI does
     * not fall. Today is saved when PAI rises or the workout count rises or falls.
     */
    boolean shouldSave(DailySummary incomingSummary, @Nullable PaiDailySummaryModel existingSummary) {
        boolean result = true;
        if (existingSummary == null) {
            // we should save if there's no existing summary
            Timber.i("Summary %s should be saved because it hasn't been saved yet.", incomingSummary.date);
        } else {
            LocalDate today = LocalDate.now();
            LocalDate date = existingSummary.getDate().toLocalDate();

            /**
             * Debugging block; if this goes off, we probably have a bug somewhere. We lost HRs!
             */
            {
                // Logs only and does not affect the result. It fires when the stored summary used
                // heart rates and the incoming one reports none or null.
                boolean haveWeLostHeartRates =
                        existingSummary.getNumberOfHrsUsed() > 0
                                && (incomingSummary.number_of_hrs_used == null || incomingSummary.number_of_hrs_used == 0);

                if (haveWeLostHeartRates) {
                    Timber.w("Number of HRs used dropped! %d -> %s.",
                            existingSummary.getNumberOfHrsUsed(),
                            String.valueOf(incomingSummary.number_of_hrs_used)
                    );
                }
            }

            // Scores are scaled by 100 and truncated. For example, 0.456 becomes 45 and 0.449
            // becomes 44, so 45 > 44 counts as an increase, while 0.451 against 0.459 gives 45
            // against 45 and does not.
            int summaryScore = (int) (incomingSummary.activity_score * 100.0);
            int existingScore = (int) (existingSummary.getDailyActivityScore() * 100.0);

            // Past days use the score-and-PAI rule. Today uses the PAI and workout-count checks.
            if (!date.equals(today)) {

                // Only save a past day if both the activity score and the PAI have increased.
                boolean shouldSaveSummaryBecauseScoreIncreased =
                        (summaryScore > existingScore) && (incomingSummary.daily_pai.floatValue() >= existingSummary.getDailyPAI());

                if (shouldSaveSummaryBecauseScoreIncreased) {
                    Timber.i("Summary %s should be saved because activity score has increased (> 1 %%) and so has PAI.", incomingSummary.date);
                } else {
                    result = false;
                }

            } else {

                // Today

                if (!hasPaiIncreased(incomingSummary, existingSummary)
                        && !hasNewWorkouts(incomingSummary, existingSummary)
                        && !hasRemovedWorkouts(incomingSummary, existingSummary)) {
                    result = false;
                }
            }
        }

        return result;
    }

    private boolean hasRemovedWorkouts(DailySummary incomingSummary, PaiDailySummaryModel existingSummary) {
        boolean result = false;
        // True when either the manual or the regular workout count dropped. For example, going
        // from 1 manual and 2 regular to 1 manual and 1 regular counts as a drop.
        if (existingSummary.getManualWorkouts().size() > incomingSummary.manual_workouts.size() ||
                existingSummary.getWorkouts().size() > incomingSummary.workouts.size()) {
            Timber.i("Summary %s should be saved because number of workouts decreased: manual: %d -> %d, regular: %d ->  %d",
                    incomingSummary.date,
                    existingSummary.getManualWorkouts().size(),
                    incomingSummary.manual_workouts.size(),
                    existingSummary.getWorkouts().size(),
                    incomingSummary.workouts.size());
            result = true;
        }
        return result;
    }

    boolean hasLowerActivityScoreWithMoreWorkouts(DailySummary summary, @Nullable PaiDailySummaryModel model) {
        boolean result = true;
        // True only when the incoming score is lower and at least one workout count grew.
        if (summary.activity_score < model.getDailyActivityScore() && hasNewWorkouts(summary, model)) { //incoming summary has less AS but more workouts
            Timber.i("Summary %s should NOT be saved because score dropped (%d -> %d) without workout removal",
                    summary.date,
                    model.getDailyActivityScore(),
                    summary.activity_score);
        } else {
            result = false;
        }
        return result;
    }

    boolean hasNewWorkouts(DailySummary summary, @Nullable PaiDailySummaryModel model) {
        boolean result = false;
        // True when either the manual or the regular workout count grew.
        if (model.getManualWorkouts().size() < summary.manual_workouts.size() ||
                model.getWorkouts().size() < summary.workouts.size()) {
            Timber.i("Summary %s should be saved because number of workouts increased: manual: %d -> %d, regular: %d ->  %d",
                    summary.date,
                    model.getManualWorkouts().size(),
                    summary.manual_workouts.size(),
                    model.getWorkouts().size(),
                    summary.workouts.size());
            result = true;
        }
        return result;
    }

    boolean hasPaiIncreased(DailySummary summary, @Nullable PaiDailySummaryModel model) {
        boolean result = true;
        // Both PAI values are truncated to int before comparing. For example, 12.9 stored against
        // 12.99 incoming gives 12 against 12, which is no increase, while 13.1 incoming gives 13
        // and counts. Total PAI is checked only when daily PAI did not rise.
        if ((int) model.getDailyPAI() < summary.daily_pai.intValue()) {
            Timber.i("Summary %s should be saved because daily PAI increased: %d -> %d",
                    summary.date,
                    (int) model.getDailyPAI(),
                    summary.daily_pai.intValue());
        } else if ((int) model.getTotalPAI() < summary.accumulated_pai.intValue()) {
            Timber.i("Summary %s should be saved because total PAI increased: %d -> %d",
                    summary.date,
                    (int) model.getTotalPAI(),
                    summary.accumulated_pai.intValue());
        } else {
            result = false;
        }
        return result;
    }

    boolean haveBiometricsChanged(DailySummary summary, @Nullable PaiDailySummaryModel model) {
        boolean result = true;
        // The three heart-rate values are checked in this order. The first difference makes the
        // result true, and only that difference is logged.
        if (model.getAverageRestingHeartRate() != summary.average_resting_heart_rate) {
            Timber.i("Summary %s should be saved because avg resting heart rate changed: %d -> %d",
                    summary.date,
                    model.getAverageRestingHeartRate(),
                    summary.average_resting_heart_rate);
        } else if (model.getRestingHeartRate() != summary.resting_heart_rate) {
            Timber.i("Summary %s should be saved because resting heart rate changed: %d -> %d",
                    summary.date,
                    model.getRestingHeartRate(),
                    summary.resting_heart_rate);
        } else if (model.getMaxHeartRate() != summary.maximum_heart_rate) {
            Timber.i("Summary %s should be saved because max heart rate changed: %d -> %d",
                    summary.date,
                    model.getMaxHeartRate(),
                    summary.maximum_heart_rate);
        } else {
            result = false;
        }
        return result;
    }

    private boolean importToRealmFromCouchbase() {
        Timber.d("Importing to Realm from Couchbase");

        DateTime today = DateTime.now();
        // Walks today plus the previous 13 days, oldest first. Days without a stored summary are
        // skipped.
        for (int i = 13; i >= 0; i--) {
            DateTime date = today.minusDays(i);
            PaiDailySummaryModel paiDailySummaryModel = PaiDailySummaryModel.find(date);

            if (paiDailySummaryModel != null) {
                Map<String, Attachment> attachments = paiDailySummaryModel.getAttachments();

                Timber.d("PaiDailySummaryModel for %s contains %d attachments", date.toString(), attachments.size());

                for (Attachment attachment : attachments.values()) {
                    Timber.v("Processing Attachment %s from %s", attachment.getName(), date.toString());
                    // Each attachment is passed to the store by name together with its stream.
                    mHeartRateStore.importHeartRates(attachment.getName(), attachment.getStream());
                }
            }
        }

        return true;
    }

    private boolean shouldImport(DailySummary dailySummary, @NonNull PaiDailySummaryModel model) {

        DateTime pailibUpdatedAt;

        try {
            // A null or unparseable timestamp throws, and the datastore summary is imported in
            // that case.
            pailibUpdatedAt = DateTime.parse(dailySummary.updated_at, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
        } catch (Exception e) {
            Timber.d("Pailib summary updatedAt date is null. Import the CB summary");
            return true;
        }

        Timber.i("Pailib summary last updated at: %s", dailySummary.updated_at);
        DateTime couchbaseUpdatedAt = model.getUpdatedAt();

        if (pailibUpdatedAt != null && couchbaseUpdatedAt != null) {
            Timber.i("CB summary last updated at: %s", couchbaseUpdatedAt.toString("yyyy-MM-dd'T'HH:mm:ssZZ"));

            // The datastore copy is rejected only when it is older than the calculator's and was
            // last written by the mobile source. Any other combination, including a missing
            // datastore timestamp, imports it.
            if (couchbaseUpdatedAt.isBefore(pailibUpdatedAt) && model.getUpdatedBy() == Source.MOBILE) {
                Timber.i("Summary from CB is stale; don't import it into Pailib: %s", model.toString());
                return false;
            }
        }

        return true;
    }

    private boolean exportFromRealmToCouchbase() {
        boolean result = false;

        Timber.d("Exporting from Realm to Couchbase");

        // Matches cache files ending in .pb in any letter case.
        File[] files = mContext.getCacheDir().listFiles( (file, filename) -> filename.toLowerCase().endsWith(".pb"));

        // listFiles returns null when the cache directory cannot be listed. Then neither the files
        // nor the last 21 days are exported, and the result is false.
        if (files == null) {
            Timber.d("No files were found");
        } else {
            // Process all exported files (might include heart rates which are newer than today's daily summary).
            for (File file : files) {
                Timber.d("File to process - path: %s, Length: %d", file.getAbsolutePath(), file.length());

                // Each file goes to the day summary for the date encoded in its name and is
                // deleted afterwards. A failed delete is only logged, so the file may be attached
                // again on a later run.
                DateTime date = extractDateFromFilename(file.getName());
                processFile(date, file);

                if (!file.delete()) {
                    Timber.e("Deleting %s failed", file.getAbsolutePath());
                }
            }

            // Process unsaved heart rates (not in daily summary) from Realm.
            DateTime today = DateTime.now();

            // Covers today plus the previous 20 days, oldest first. A day with nothing unsaved
            // yields a null file and is skipped.
            for (int i = 20; i >= 0; i--) {
                DateTime date = today.minusDays(i);
                File file = mHeartRateStore.exportUnsavedHeartRates(date);

                if (file != null) {
                    processFile(date, file);

                    if (!file.delete()) {
                        Timber.e("Deleting %s failed", file.getAbsolutePath());
                    }
                }
            }

            // True whenever the cache directory could be listed, even if it held no files.
            result = true;
        }

        return result;
    }

    private DateTime extractDateFromFilename(@NonNull String filename) {
        // Used when parsing fails. It yields a time 1000 ms after the epoch.
        int startTimestamp = 1;

        try {
            // The epoch timestamp sits between the first two "::" separators
            int startIndex = filename.indexOf("::") + 2;
            // For example, "a::1000::b.pb" gives startIndex 3 and endIndex 7, so "1000" is read as
            // 1000 seconds.
            int endIndex = filename.indexOf("::", startIndex);
            // With no "::" in the name, startIndex is 1 and endIndex is -1, so substring throws
            // and the default above is used.
            String timestamp = filename.substring(startIndex, endIndex);
            startTimestamp = Integer.valueOf(timestamp);
            Timber.d("Extracted timestamp %d from file %s", startTimestamp, filename);
        } catch (Exception  e) {
            Timber.e(Log.getStackTraceString(e));
        }

        // Seconds are widened to long before scaling to milliseconds.
        return new DateTime((long) startTimestamp * 1000);
    }

    private void processFile(@NonNull DateTime date, @NonNull File file) {
        Timber.d("Processing file %s with date %s", file.getName(), date.toString());
        // The file is attached to that day's summary, which is created if missing and then saved.
        PaiDailySummaryModel paiDailySummaryModel = PaiDailySummaryModel.findOrCreate(date);
        paiDailySummaryModel.addAttachment(file);
        paiDailySummaryModel.save();
    }

    public void uninitialize() {
        // clear unsubscribes every tracked subscription and leaves the composite usable, so
        // initialize can be called again afterwards.
        mSubscriptions.clear();
    }

    public static void setSingletonInstance(SubscriptionManager subscriptionManager) {
        // Null is refused, so a later with call never sees a null that it would then replace with
        // a context-only instance.
        if (subscriptionManager == null) {
            throw new IllegalArgumentException("SubscriptionManager must not be null.");
        }

        synchronized (SubscriptionManager.class) {
            singleton = subscriptionManager;
        }
    }

    /**
     * Clears the shared instance without taking the class lock. The next with call builds a new
     * one.
     */
    public static void reset() { singleton = null;}

    public static class Builder {
        private final Context mContext;
        private Datastore mDatastore;
        private HeartRateStore mHeartRateStore;
        private PaiCalculator mPaiCalculator;
        private Authenticator mAuthenticator;
        private AccountClient.AuthenticatedAccountApi mAuthenticatedAccountApi;

        /**
         * Only the application context is kept, so the long-lived singleton does not hold on to an
         * activity or other short-lived context.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context.getApplicationContext();
        }

        public Builder datastore(@NonNull Datastore datastore) {
            mDatastore = datastore;
            return this;
        }

        public Builder heartRateStore(@NonNull HeartRateStore heartRateStore) {
            mHeartRateStore = heartRateStore;
            return this;
        }

        public Builder paiCalculator(@NonNull PaiCalculator paiCalculator) {
            mPaiCalculator = paiCalculator;
            return this;
        }

        public Builder authenticator(@NonNull Authenticator authenticator) {
            mAuthenticator = authenticator;
            return this;
        }

        public Builder authenticatedAccountApi(@NonNull AccountClient.AuthenticatedAccountApi authenticatedAccountApi) {
            mAuthenticatedAccountApi = authenticatedAccountApi;
            return this;
        }

        /**
         * Passes the collected dependencies as set. Any setter that was never called leaves its
         * field null.
         */
        public SubscriptionManager build() {
            return new SubscriptionManager(mContext, mDatastore, mHeartRateStore, mPaiCalculator, mAuthenticator, mAuthenticatedAccountApi);
        }
    }

    /**
     * Emitted by the replication Singles when no network was connected at the time they were
     * created.
     */
    public static class NetworkNotAvailableException extends Exception {}

}
