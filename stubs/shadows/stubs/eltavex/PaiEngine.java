// Stand-in for the native PAI engine behind the eltavex gomobile binding (its Go library cannot be had),
// written from its callers: PaiManager, SubscriptionManager, DataManager and the models that read its
// DailySummary fields. ShadowEltavex builds one engine per Eltavex.init and ShadowClient hands it every
// Client call. Payloads in and out are the Wire protomod messages.
//
// State, per day ("yyyy-MM-dd" in the zone offset given to init): the heart rates held (one per epoch
// second), the day's own profile (resting HR, maximum HR, gender), its workouts (one per start and end),
// its manual workouts, updated_at and updated_by; for a day given only as a summary, that summary's
// heart-rate part. The current day is today in that zone offset.
//
// The formula, all of it:
//  - profile: rest and max come from the day's summary (init, updateDailySummaries; PaiManager.updateProfile
//    sends today's summary with the new gender, resting HR and maximum HR). A day without a usable one
//    (rest >= 1 and max > rest) uses the nearest earlier day's, else the nearest later day's, else 60 and 190.
//  - limits: reserve R = max - rest; low = rest + 0.4 R, medium = rest + 0.6 R, high = rest + 0.8 R, rounded
//    (60/190 gives 112, 138, 164).
//  - zone of a heart rate: below low = zero; below medium = low; below high = medium; otherwise high.
//  - a heart rate stands for the seconds up to the day's next one, at most 60; the day's last one for 1 s.
//  - PAI per minute in a zone: zero 0, low 0.05, medium 0.2, high 0.5.
//  - activity score per minute: (bpm - rest) / R, kept within 0..1.
//  - a manual workout of m minutes in zone z (none = low) adds m * 60 s to z, m * PAI(z) to z's PAI and
//    m * 0.5 / 0.7 / 0.9 (low / medium / high) to the activity score; those are also its pai and score.
//  - a workout [start, end) gets the same sums over the day's heart rates with start <= epoch < end; it adds
//    nothing to the day.
//  - day: zone seconds, zone PAI and activity score = heart rates + manual workouts;
//    daily_pai = low + medium + high PAI; number_of_hrs_used = heart rates held. A day holding no heart
//    rates keeps the heart-rate part of the summary it was given: its counts, and its zone seconds, zone PAI
//    and activity score less those of its manual workouts (not below 0).
//  - 7 days: accumulated_pai and accumulated_activity_score = sums over the day and the 6 days before it;
//    average_resting_heart_rate = the rounded mean rest of the days known among those 7.
//  - getActivityScoresForWeek: activity_score of today, yesterday, ... 6 days ago (0 for an unknown day).
//
// Calls: a malformed payload is reported through Handler.error(PARSE_ERROR) and changes nothing. An invalid
// element (bpm outside 1..250, a current-day heart rate from another day, a bad date, a workout without
// start and end, nothing to remove) is skipped and reported once per call through Handler.error(INVALID_INPUT).
// After every call that changes the summaries, Handler.didUpdateDailySummaries gets all of them, newest first.
// A day touched by heart rates, days or workouts gets updated_at now and updated_by MOBILE; a day set from a
// summary keeps that summary's (missing: now and MOBILE). Callbacks run on the caller's thread, after the
// engine's lock is released.
package stubs.eltavex;

import com.renvolix.android.core.models.protomod.ActivityScores;
import com.renvolix.android.core.models.protomod.DailySummaries;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Day;
import com.renvolix.android.core.models.protomod.Days;
import com.renvolix.android.core.models.protomod.Error;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.Heartrates;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;
import com.renvolix.android.core.models.protomod.WorkoutSummary;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTimeUtils;

import eltavex.Handler;
import eltavex.InjectableLogger;

public final class PaiEngine {
    static final String VERSION = "eltavex stand-in 1 (Java)";

    private static final int DEFAULT_RESTING_HEART_RATE = 60;
    private static final int DEFAULT_MAXIMUM_HEART_RATE = 190;
    private static final int MIN_BPM = 1;
    private static final int MAX_BPM = 250;
    private static final int MAX_SECONDS_PER_HEART_RATE = 60;
    private static final int LAST_HEART_RATE_SECONDS = 1;
    private static final int DAYS_ACCUMULATED = 7;

    private static final int ZERO = 0;
    private static final int LOW = 1;
    private static final int MEDIUM = 2;
    private static final int HIGH = 3;
    private static final double[] LIMIT_RESERVE_FRACTIONS = {0.4, 0.6, 0.8};
    private static final double[] PAI_PER_MINUTE = {0.0, 0.05, 0.2, 0.5};
    private static final double[] MANUAL_ACTIVITY_PER_MINUTE = {0.0, 0.5, 0.7, 0.9};

    private static final DateTimeFormatter UPDATED_AT_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private final Handler mHandler;
    private final ZoneOffset mZoneOffset;
    private volatile InjectableLogger mLogger;

    private final TreeMap<LocalDate, DayState> mDays = new TreeMap<>();
    private TreeMap<LocalDate, DailySummary> mSummaries = new TreeMap<>();
    private byte[] mSummariesBytes = new DailySummaries(Collections.<DailySummary>emptyList()).encode();

    /**
     * Zone seconds (zero, low, medium, high), zone PAI and activity score of some heart rates or workouts.
     */
    private static final class Tally {
        final int[] mSeconds = new int[4];
        final double[] mPai = new double[4];
        double mActivity;

        Tally copy() {
            Tally tally = new Tally();
            System.arraycopy(mSeconds, 0, tally.mSeconds, 0, 4);
            System.arraycopy(mPai, 0, tally.mPai, 0, 4);
            tally.mActivity = mActivity;
            return tally;
        }

        double pai() {
            return mPai[LOW] + mPai[MEDIUM] + mPai[HIGH];
        }
    }

    private static final class DayState {
        final TreeMap<Integer, Integer> mHeartRates = new TreeMap<>();
        final List<WorkoutSummary> mWorkouts = new ArrayList<>();
        final List<ManualWorkoutSummary> mManualWorkouts = new ArrayList<>();
        int mRestingHeartRate;
        int mMaximumHeartRate;
        DailySummary.Gender mGender;
        Tally mGivenPart = new Tally();
        int mGivenNumberOfHrsUsed;
        String mUpdatedAt;
        DailySummary.UpdateSource mUpdatedBy;
    }

    /**
     * What Eltavex.init does before the Client exists; failures throw, as the binding's init does.
     */
    static PaiEngine create(Handler handler, InjectableLogger logger, String zoneOffset) throws Exception {
        if (handler == null) {
            throw new Exception("eltavex: handler is nil");
        }
        try {
            return new PaiEngine(handler, logger, ZoneOffset.of(zoneOffset));
        } catch (RuntimeException e) {
            throw new Exception("eltavex: bad zone offset " + zoneOffset, e);
        }
    }

    static <T> T decodeForInit(ProtoAdapter<T> adapter, byte[] payload, String what) throws Exception {
        try {
            return adapter.decode(payload);
        } catch (IOException | RuntimeException e) {
            throw new Exception("eltavex: cannot parse " + what + ": " + e, e);
        }
    }

    private PaiEngine(Handler handler, InjectableLogger logger, ZoneOffset zoneOffset) {
        mHandler = handler;
        mLogger = logger;
        mZoneOffset = zoneOffset;
    }

    //
    // Calls (one per native of eltavex.Eltavex and eltavex.Client)
    //

    void init(DailySummaries summaries, Heartrates heartRates) {
        change("init", problems -> {
            for (DailySummary summary : summaries.summaries) {
                setSummary(summary, problems);
            }
            for (Heartrate heartRate : heartRates.heart_rates) {
                addHeartRateForCurrentDay(heartRate, problems);
            }
        });
    }

    void setDebugLogger(InjectableLogger logger) {
        mLogger = logger;
    }

    void addHeartRateForCurrentDay(byte[] payload) {
        Heartrate heartRate = decode("addHeartRateForCurrentDay", Heartrate.ADAPTER, payload);
        if (heartRate != null) {
            change("addHeartRateForCurrentDay", problems -> addHeartRateForCurrentDay(heartRate, problems));
        }
    }

    void addHeartRatesForCurrentDay(byte[] payload) {
        Heartrates heartRates = decode("addHeartRatesForCurrentDay", Heartrates.ADAPTER, payload);
        if (heartRates != null) {
            change("addHeartRatesForCurrentDay", problems -> {
                for (Heartrate heartRate : heartRates.heart_rates) {
                    addHeartRateForCurrentDay(heartRate, problems);
                }
            });
        }
    }

    void processDays(byte[] payload) {
        Days days = decode("processDays", Days.ADAPTER, payload);
        if (days != null) {
            change("processDays", problems -> {
                for (Day day : days.days) {
                    processDay(day, problems);
                }
            });
        }
    }

    void updateDailySummaries(byte[] payload) {
        DailySummaries summaries = decode("updateDailySummaries", DailySummaries.ADAPTER, payload);
        if (summaries != null) {
            change("updateDailySummaries", problems -> {
                for (DailySummary summary : summaries.summaries) {
                    setSummary(summary, problems);
                }
            });
        }
    }

    void addManualWorkoutForCurrentDay(byte[] payload) {
        ManualWorkoutSummary workout = decode("addManualWorkoutForCurrentDay", ManualWorkoutSummary.ADAPTER, payload);
        if (workout != null) {
            change("addManualWorkoutForCurrentDay", problems -> {
                if (isValid(workout, problems)) {
                    DayState today = dayState(today());
                    today.mManualWorkouts.add(workout);
                    touch(today);
                }
            });
        }
    }

    /**
     * Removes the manual workout added last to the current day (callers name none).
     */
    void removeManualWorkoutForCurrentDay() {
        change("removeManualWorkoutForCurrentDay", problems -> {
            DayState today = mDays.get(today());
            if (today == null || today.mManualWorkouts.isEmpty()) {
                problems.add("no manual workout on the current day");
            } else {
                today.mManualWorkouts.remove(today.mManualWorkouts.size() - 1);
                touch(today);
            }
        });
    }

    void addWorkoutForCurrentDay(byte[] payload) {
        WorkoutSummary workout = decode("addWorkoutForCurrentDay", WorkoutSummary.ADAPTER, payload);
        if (workout != null) {
            change("addWorkoutForCurrentDay", problems -> {
                if (isValid(workout, problems)) {
                    DayState today = dayState(today());
                    putWorkout(today.mWorkouts, workout);
                    touch(today);
                }
            });
        }
    }

    /**
     * PaiManager passes (epoch_start, epoch_end), whatever names the binding gives the parameters.
     */
    void removeWorkout(long start, long end) {
        change("removeWorkout", problems -> {
            for (DayState day : mDays.values()) {
                for (int i = 0; i < day.mWorkouts.size(); i++) {
                    WorkoutSummary workout = day.mWorkouts.get(i);
                    if (workout.epoch_start == start && workout.epoch_end == end) {
                        day.mWorkouts.remove(i);
                        touch(day);
                        return;
                    }
                }
            }
            problems.add("no workout from " + start + " to " + end);
        });
    }

    synchronized byte[] getDailySummaries() {
        return mSummariesBytes.clone();
    }

    synchronized byte[] getActivityScoresForWeek() {
        LocalDate today = today();
        List<Double> scores = new ArrayList<>();
        for (int daysAgo = 0; daysAgo < DAYS_ACCUMULATED; daysAgo++) {
            DailySummary summary = mSummaries.get(today.minusDays(daysAgo));
            scores.add(summary != null ? summary.activity_score : 0.0);
        }
        return new ActivityScores(scores).encode();
    }

    String time() {
        return now();
    }

    //
    // State changes (under the lock, from change())
    //

    private interface Change {
        void apply(List<String> problems);
    }

    private void change(String call, Change change) {
        List<String> problems = new ArrayList<>();
        byte[] before;
        byte[] after;
        int days;
        synchronized (this) {
            before = mSummariesBytes;
            change.apply(problems);
            after = summarize();
            days = mSummaries.size();
        }
        log(call + ": " + days + " days, " + problems.size() + " problems");
        if (!problems.isEmpty()) {
            int shown = Math.min(problems.size(), 5);
            String message = call + ": " + String.join("; ", problems.subList(0, shown))
                    + (problems.size() > shown ? "; and " + (problems.size() - shown) + " more" : "");
            error(Error.ErrorType.INVALID_INPUT, message);
        }
        if (!Arrays.equals(before, after)) {
            mHandler.didUpdateDailySummaries(after.clone());
        }
    }

    private <T> T decode(String call, ProtoAdapter<T> adapter, byte[] payload) {
        try {
            return adapter.decode(payload);
        } catch (IOException | RuntimeException e) {
            error(Error.ErrorType.PARSE_ERROR, call + ": " + e);
            return null;
        }
    }

    private void error(Error.ErrorType type, String message) {
        log("error " + type + ": " + message);
        mHandler.error(new Error(type, message).encode());
    }

    private void log(String message) {
        InjectableLogger logger = mLogger;
        if (logger != null) {
            logger.log("eltavex: " + message);
        }
    }

    private void setSummary(DailySummary summary, List<String> problems) {
        LocalDate date = parseDate(summary.date);
        if (date == null) {
            problems.add("summary with date '" + summary.date + "'");
            return;
        }
        DayState day = dayState(date);
        if (isUsableProfile(summary.resting_heart_rate, summary.maximum_heart_rate)) {
            day.mRestingHeartRate = summary.resting_heart_rate;
            day.mMaximumHeartRate = summary.maximum_heart_rate;
        }
        if (summary.gender != null) {
            day.mGender = summary.gender;
        }
        setWorkouts(day, summary.workouts, summary.manual_workouts, problems);

        // The heart-rate part of the given totals, used while the engine holds no heart rates for the day.
        Tally given = new Tally();
        given.mSeconds[ZERO] = orZero(summary.zero_intensity_duration_seconds);
        given.mSeconds[LOW] = orZero(summary.low_intensity_duration_seconds);
        given.mSeconds[MEDIUM] = orZero(summary.medium_intensity_duration_seconds);
        given.mSeconds[HIGH] = orZero(summary.high_intensity_duration_seconds);
        given.mPai[LOW] = orZero(summary.low_intensity_pai);
        given.mPai[MEDIUM] = orZero(summary.medium_intensity_pai);
        given.mPai[HIGH] = orZero(summary.high_intensity_pai);
        given.mActivity = orZero(summary.activity_score);
        for (ManualWorkoutSummary manual : summary.manual_workouts) {
            int zone = zoneOf(manual);
            given.mSeconds[zone] = Math.max(0, given.mSeconds[zone] - orZero(manual.duration_minutes) * 60);
            given.mPai[zone] = Math.max(0.0, given.mPai[zone] - orZero(manual.pai));
            given.mActivity = Math.max(0.0, given.mActivity - orZero(manual.activity_score));
        }
        day.mGivenPart = given;
        day.mGivenNumberOfHrsUsed = orZero(summary.number_of_hrs_used);

        boolean hasUpdatedAt = summary.updated_at != null && !summary.updated_at.isEmpty();
        day.mUpdatedAt = hasUpdatedAt ? summary.updated_at : now();
        day.mUpdatedBy = summary.updated_by != null ? summary.updated_by : DailySummary.UpdateSource.MOBILE;
    }

    private void processDay(Day day, List<String> problems) {
        LocalDate date = parseDate(day.date);
        if (date == null) {
            problems.add("day with date '" + day.date + "'");
            return;
        }
        DayState state = dayState(date);
        if (day.heart_rates != null) {
            for (Heartrate heartRate : day.heart_rates.heart_rates) {
                if (isValid(heartRate, problems)) {
                    state.mHeartRates.put(heartRate.epoch, heartRate.heart_rate);
                }
            }
        }
        setWorkouts(state, day.workouts, day.manual_workouts, problems);
        touch(state);
    }

    private void addHeartRateForCurrentDay(Heartrate heartRate, List<String> problems) {
        if (!isValid(heartRate, problems)) {
            return;
        }
        LocalDate today = today();
        if (!dateOf(heartRate.epoch).equals(today)) {
            problems.add("heart rate at " + heartRate.epoch + " is not on the current day " + today);
            return;
        }
        DayState day = dayState(today);
        day.mHeartRates.put(heartRate.epoch, heartRate.heart_rate);
        touch(day);
    }

    private void setWorkouts(DayState day, List<WorkoutSummary> workouts, List<ManualWorkoutSummary> manualWorkouts,
                             List<String> problems) {
        day.mWorkouts.clear();
        for (WorkoutSummary workout : workouts) {
            if (isValid(workout, problems)) {
                putWorkout(day.mWorkouts, workout);
            }
        }
        day.mManualWorkouts.clear();
        for (ManualWorkoutSummary manual : manualWorkouts) {
            if (isValid(manual, problems)) {
                day.mManualWorkouts.add(manual);
            }
        }
    }

    private static void putWorkout(List<WorkoutSummary> workouts, WorkoutSummary workout) {
        for (int i = 0; i < workouts.size(); i++) {
            WorkoutSummary held = workouts.get(i);
            if (held.epoch_start.equals(workout.epoch_start) && held.epoch_end.equals(workout.epoch_end)) {
                workouts.set(i, workout);
                return;
            }
        }
        workouts.add(workout);
    }

    private void touch(DayState day) {
        day.mUpdatedAt = now();
        day.mUpdatedBy = DailySummary.UpdateSource.MOBILE;
    }

    private DayState dayState(LocalDate date) {
        DayState day = mDays.get(date);
        if (day == null) {
            day = new DayState();
            mDays.put(date, day);
        }
        return day;
    }

    private static boolean isValid(Heartrate heartRate, List<String> problems) {
        if (heartRate.epoch == null || heartRate.heart_rate == null
                || heartRate.heart_rate < MIN_BPM || heartRate.heart_rate > MAX_BPM) {
            problems.add("heart rate " + heartRate.heart_rate + " at " + heartRate.epoch);
            return false;
        }
        return true;
    }

    private static boolean isValid(WorkoutSummary workout, List<String> problems) {
        if (workout.epoch_start == null || workout.epoch_end == null || workout.epoch_end < workout.epoch_start) {
            problems.add("workout from " + workout.epoch_start + " to " + workout.epoch_end);
            return false;
        }
        return true;
    }

    private static boolean isValid(ManualWorkoutSummary workout, List<String> problems) {
        if (workout.duration_minutes == null || workout.duration_minutes < 0) {
            problems.add("manual workout of " + workout.duration_minutes + " minutes");
            return false;
        }
        return true;
    }

    //
    // The formula (see the top of the file)
    //

    /**
     * Recomputes every day's summary, keeps them and returns them encoded, newest first.
     */
    private byte[] summarize() {
        TreeMap<LocalDate, DailySummary> ownFigures = new TreeMap<>();
        for (Map.Entry<LocalDate, DayState> entry : mDays.entrySet()) {
            ownFigures.put(entry.getKey(), summarizeDay(entry.getKey(), entry.getValue()));
        }

        TreeMap<LocalDate, DailySummary> summaries = new TreeMap<>();
        for (Map.Entry<LocalDate, DailySummary> entry : ownFigures.entrySet()) {
            double accumulatedPai = 0.0;
            double accumulatedActivity = 0.0;
            int restSum = 0;
            int restDays = 0;
            for (DailySummary other : ownFigures.subMap(entry.getKey().minusDays(DAYS_ACCUMULATED - 1), true,
                    entry.getKey(), true).values()) {
                accumulatedPai += other.daily_pai;
                accumulatedActivity += other.activity_score;
                restSum += other.resting_heart_rate;
                restDays++;
            }
            summaries.put(entry.getKey(), entry.getValue().newBuilder()
                    .accumulated_pai((float) accumulatedPai)
                    .accumulated_activity_score(accumulatedActivity)
                    .average_resting_heart_rate(Math.round((float) restSum / restDays))
                    .build());
        }

        List<DailySummary> newestFirst = new ArrayList<>(summaries.descendingMap().values());
        mSummaries = summaries;
        mSummariesBytes = new DailySummaries(newestFirst).encode();
        return mSummariesBytes;
    }

    /**
     * One day's own figures; the 7-day fields are filled in by summarize().
     */
    private DailySummary summarizeDay(LocalDate date, DayState day) {
        int[] profile = profileOf(date);
        int rest = profile[0];
        int max = profile[1];
        int reserve = max - rest;
        int[] limits = new int[3];
        for (int i = 0; i < 3; i++) {
            limits[i] = (int) Math.round(rest + LIMIT_RESERVE_FRACTIONS[i] * reserve);
        }

        boolean holdsHeartRates = !day.mHeartRates.isEmpty();
        Tally total = holdsHeartRates
                ? tally(day.mHeartRates, rest, reserve, limits, Long.MIN_VALUE, Long.MAX_VALUE)
                : day.mGivenPart.copy();

        List<ManualWorkoutSummary> manualWorkouts = new ArrayList<>();
        for (ManualWorkoutSummary manual : day.mManualWorkouts) {
            int zone = zoneOf(manual);
            int minutes = manual.duration_minutes;
            double pai = minutes * PAI_PER_MINUTE[zone];
            double activity = minutes * MANUAL_ACTIVITY_PER_MINUTE[zone];
            total.mSeconds[zone] += minutes * 60;
            total.mPai[zone] += pai;
            total.mActivity += activity;
            manualWorkouts.add(new ManualWorkoutSummary(minutes, zoneEnum(zone), (float) pai, activity));
        }

        List<WorkoutSummary> workouts = new ArrayList<>();
        for (WorkoutSummary workout : day.mWorkouts) {
            workouts.add(holdsHeartRates
                    ? workoutSummary(workout,
                            tally(day.mHeartRates, rest, reserve, limits, workout.epoch_start, workout.epoch_end))
                    : filled(workout));
        }

        return new DailySummary.Builder()
                .date(date.toString())
                .number_of_hrs_used(holdsHeartRates ? day.mHeartRates.size() : day.mGivenNumberOfHrsUsed)
                .resting_heart_rate(rest)
                .maximum_heart_rate(max)
                .average_resting_heart_rate(rest)
                .gender(genderOf(date))
                .activity_score(total.mActivity)
                .accumulated_activity_score(0.0)
                .daily_pai((float) total.pai())
                .accumulated_pai(0f)
                .zero_intensity_duration_seconds(total.mSeconds[ZERO])
                .low_intensity_duration_seconds(total.mSeconds[LOW])
                .medium_intensity_duration_seconds(total.mSeconds[MEDIUM])
                .high_intensity_duration_seconds(total.mSeconds[HIGH])
                .low_intensity_pai((float) total.mPai[LOW])
                .medium_intensity_pai((float) total.mPai[MEDIUM])
                .high_intensity_pai((float) total.mPai[HIGH])
                .low_bpm_limit(limits[0])
                .medium_bpm_limit(limits[1])
                .high_bpm_limit(limits[2])
                .updated_at(day.mUpdatedAt != null ? day.mUpdatedAt : now())
                .workouts(workouts)
                .manual_workouts(manualWorkouts)
                .updated_by(day.mUpdatedBy != null ? day.mUpdatedBy : DailySummary.UpdateSource.MOBILE)
                .build();
    }

    /**
     * Sums the day's heart rates with from <= epoch < to; each stands for the seconds up to the day's next one.
     */
    private static Tally tally(TreeMap<Integer, Integer> heartRates, int rest, int reserve, int[] limits,
                               long from, long to) {
        Tally tally = new Tally();
        for (Map.Entry<Integer, Integer> entry : heartRates.entrySet()) {
            int epoch = entry.getKey();
            if (epoch < from || epoch >= to) {
                continue;
            }
            int bpm = entry.getValue();
            Integer next = heartRates.higherKey(epoch);
            int seconds = next == null ? LAST_HEART_RATE_SECONDS : Math.min(MAX_SECONDS_PER_HEART_RATE, next - epoch);
            int zone = bpm < limits[0] ? ZERO : bpm < limits[1] ? LOW : bpm < limits[2] ? MEDIUM : HIGH;
            double minutes = seconds / 60.0;
            tally.mSeconds[zone] += seconds;
            tally.mPai[zone] += minutes * PAI_PER_MINUTE[zone];
            tally.mActivity += minutes * Math.min(1.0, Math.max(0.0, (bpm - rest) / (double) reserve));
        }
        return tally;
    }

    private static WorkoutSummary workoutSummary(WorkoutSummary workout, Tally tally) {
        return new WorkoutSummary(workout.epoch_start, workout.epoch_end, tally.mActivity, (float) tally.pai(),
                tally.mSeconds[ZERO], tally.mSeconds[LOW], tally.mSeconds[MEDIUM], tally.mSeconds[HIGH],
                (float) tally.mPai[LOW], (float) tally.mPai[MEDIUM], (float) tally.mPai[HIGH]);
    }

    /**
     * A workout of a day without heart rates keeps its given figures; missing ones become 0.
     */
    private static WorkoutSummary filled(WorkoutSummary workout) {
        return new WorkoutSummary(workout.epoch_start, workout.epoch_end, orZero(workout.activity_score),
                orZero(workout.pai), orZero(workout.zero_intensity_duration_seconds),
                orZero(workout.low_intensity_duration_seconds), orZero(workout.medium_intensity_duration_seconds),
                orZero(workout.high_intensity_duration_seconds), orZero(workout.low_intensity_pai),
                orZero(workout.medium_intensity_pai), orZero(workout.high_intensity_pai));
    }

    /**
     * {rest, max}: the day's own usable profile, else the nearest earlier day's, else the nearest later day's.
     */
    private int[] profileOf(LocalDate date) {
        List<DayState> candidates = new ArrayList<>(mDays.headMap(date, true).descendingMap().values());
        candidates.addAll(mDays.tailMap(date, false).values());
        for (DayState day : candidates) {
            if (isUsableProfile(day.mRestingHeartRate, day.mMaximumHeartRate)) {
                return new int[] {day.mRestingHeartRate, day.mMaximumHeartRate};
            }
        }
        return new int[] {DEFAULT_RESTING_HEART_RATE, DEFAULT_MAXIMUM_HEART_RATE};
    }

    private DailySummary.Gender genderOf(LocalDate date) {
        List<DayState> candidates = new ArrayList<>(mDays.headMap(date, true).descendingMap().values());
        candidates.addAll(mDays.tailMap(date, false).values());
        for (DayState day : candidates) {
            if (day.mGender != null) {
                return day.mGender;
            }
        }
        return DailySummary.DEFAULT_GENDER;
    }

    private static boolean isUsableProfile(Integer rest, Integer max) {
        return rest != null && max != null && rest >= 1 && max > rest;
    }

    private static int zoneOf(ManualWorkoutSummary manual) {
        if (manual.intensity_zone == ManualWorkoutSummary.IntensityZone.HIGH) {
            return HIGH;
        } else if (manual.intensity_zone == ManualWorkoutSummary.IntensityZone.MEDIUM) {
            return MEDIUM;
        }
        return LOW;
    }

    private static ManualWorkoutSummary.IntensityZone zoneEnum(int zone) {
        return zone == HIGH ? ManualWorkoutSummary.IntensityZone.HIGH
                : zone == MEDIUM ? ManualWorkoutSummary.IntensityZone.MEDIUM
                : ManualWorkoutSummary.IntensityZone.LOW;
    }

    //
    // Dates and times, in the zone offset given to init; "now" follows Joda's clock, as the callers' does.
    //

    private LocalDate today() {
        return Instant.ofEpochMilli(DateTimeUtils.currentTimeMillis()).atOffset(mZoneOffset).toLocalDate();
    }

    private LocalDate dateOf(int epoch) {
        return Instant.ofEpochSecond(epoch).atOffset(mZoneOffset).toLocalDate();
    }

    private String now() {
        return Instant.ofEpochMilli(DateTimeUtils.currentTimeMillis()).atOffset(mZoneOffset).format(UPDATED_AT_FORMAT);
    }

    private static LocalDate parseDate(String date) {
        try {
            return date == null ? null : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int orZero(Integer value) {
        return value != null ? value : 0;
    }

    private static float orZero(Float value) {
        return value != null ? value : 0f;
    }

    private static double orZero(Double value) {
        return value != null ? value : 0.0;
    }
}
