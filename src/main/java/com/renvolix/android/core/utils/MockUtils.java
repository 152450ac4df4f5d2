/*
 * Builds test and demo fixtures for the app's models, protobuf messages and sync payloads, either
 * from fixed values or from random ones. The fixed "full" builders share one owner id and one
 * reference date, so their results can be compared field by field. The random generators keep
 * their parts consistent with each other: durations and PAI shares are split from one total, and
 * each workout falls within its requested day. Higher-level methods repeat the per-day generators
 * over a run of days, going backwards from a start date, and gather the results into lists, maps
 * or a single SyncData.
 */
package com.renvolix.android.core.utils;

import android.support.v4.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.renvolix.android.core.models.DailyRecordModel;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PAIWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.data.SleepState;
import com.renvolix.android.core.models.data.sync.CadenceIncrement;
import com.renvolix.android.core.models.data.sync.SyncData;
import com.renvolix.android.core.models.data.sync.Workout;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.models.enums.SleepType;
import com.renvolix.android.core.models.enums.Source;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;
import com.renvolix.android.core.models.protomod.WorkoutSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import timber.log.Timber;

/**
 * Stateless holder of static factory methods; the only shared state is the unseeded RANDOM, so
 * random output differs between runs and cannot be replayed.
 */
@SuppressWarnings("unused")
public class MockUtils {
    /**
     * Lower bound in seconds for generated workout lengths; both workout generators draw durations
     * upward from it.
     */
    private static final int MIN_WORKOUT_DURATION_SECONDS = 60;
    /**
     * Upper bound in seconds for workout length; it also fixes the latest start time in
     * createProtoWorkoutSummaryForDate, so a workout still ends inside its day.
     */
    private static final int MAX_WORKOUT_DURATION_SECONDS = 3600;

    /**
     * Owner id written into every "full" model so that fixtures built by different methods belong
     * to the same document owner.
     */
    private static final String XPLATFORM_DOC_OWNER = "UL_fFsTZRZCV4Pc6cdjFaQ";
    private static final String XPLATFORM_SHORT_DATE = "2016-01-01";
    /**
     * Fixed reference instant with a -05:00 offset; the daily record and the profile birth date
     * use it, so those fixtures come out the same on every call.
     */
    private static final DateTime XPLATFORM_FULL_DATE = DateTime.parse("2016-01-01T00:00:00-05:00");

    /**
     * Shared generator for the proto and sync builders; createSleepSession and
     * createHeartRatesForDate create their own Random instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * Produces a daily record with three cadence increments 0, 5 and 10 minutes after the
     * reference date, each stamped in epoch seconds.
     */
    public static DailyRecordModel createFullDailyRecordModel() {
        // Epoch seconds are cast to int, which holds for the fixed reference date.
        CadenceIncrement increment1 = new CadenceIncrement(
                (int) (XPLATFORM_FULL_DATE.getMillis() / 1000), 10000, 500, 1200);
        CadenceIncrement increment2 = new CadenceIncrement(
                (int) (XPLATFORM_FULL_DATE.plusMinutes(5).getMillis() / 1000), 10000, 500, 400);
        CadenceIncrement increment3 = new CadenceIncrement(
                (int) (XPLATFORM_FULL_DATE.plusMinutes(10).getMillis() / 1000), 14220, 500, 400);
        List<CadenceIncrement> increments = Arrays.asList(increment1, increment2, increment3);

        return new DailyRecordModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER)
                .date(XPLATFORM_FULL_DATE)
                .increments(increments)
                .build();
    }

    /**
     * Device fixture made only of constant fields, so two calls give equal values.
     */
    public static DeviceModel createFullDeviceModel() {
        return new DeviceModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER)
                .firmwareVersion("1.2.3")
                .macAddress("00:00:00:00:00:00")
                .name("sjFUSE")
                .serialNumber("112-343-32948")
                .type(Model.FUSE)
                .uid("11555")
                .build();
    }

    /**
     * Manual workout summary with fixed values; the daily summary builder below adds two of these.
     */
    public static PAIManualWorkoutSummary createFullPaiManualWorkoutSummary() {
        return new PAIManualWorkoutSummary.Builder()
                .activityScore(0.0)
                .duration(1800)
                .intensityZone(IntensityZone.MEDIUM)
                .pai(10.0)
                .build();
    }

    /**
     * Unlike most "full" fixtures this one depends on the clock: its window is the ten minutes
     * that end at the call, so two calls give different epochs.
     */
    public static PAIWorkoutSummary createFullPaiWorkoutSummary() {
        return new PAIWorkoutSummary.Builder()
                .activityScore(15.0)
                .epochEnd((int) (DateTime.now().getMillis() / 1000))
                .epochStart((int) (DateTime.now().minusMinutes(10).getMillis() / 1000))
                .highIntensityDuration(36)
                .highIntensityPai(40.0)
                .lowIntensityDuration(13)
                .lowIntensityPai(18.0)
                .mediumIntensityDuration(25)
                .mediumIntensityPai(26.0)
                .pai(5.0)
                .zeroIntensityDuration(11)
                .build();
    }

    /**
     * Returns the builder rather than a model so that a caller can override single fields before
     * build(); its date is the current time, not the reference date.
     */
    public static PaiDailySummaryModel.Builder createFullPaiDailySummaryModelBuilder() {
        return new PaiDailySummaryModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER)
                .accumulatedActivityScore(10.4)
                .averageRestingHeartRate(48)
                .dailyActivityScore(20.5)
                .dailyPAI(15.0)
                .date(DateTime.now())
                .gender(Gender.FEMALE)
                .highDuration(36)
                .highIntensityBPMLimit(140)
                .highPAIGain(39.0)
                .lowDuration(12)
                .lowIntensityBPMLimit(80)
                .lowPAIGain(17.0)
                .maxHeartRate(142)
                .mediumDuration(24)
                .mediumIntensityBPMLimit(110)
                .mediumPAIGain(25.0)
                .numberOfHrsUsed(5)
                .restingHeartRate(52)
                .totalPAI(100.0)
                .updatedAt("")
                .updatedBy(Source.MOBILE)
                .zeroIntensityDuration(10)
                .manualWorkouts(new ArrayList<>(Arrays.asList(
                        createFullPaiManualWorkoutSummary(),
                        createFullPaiManualWorkoutSummary()
                )))
                .workouts(new ArrayList<>(Arrays.asList(
                        createFullPaiWorkoutSummary(),
                        createFullPaiWorkoutSummary()
                )));
    }

    /**
     * Same as the builder method followed by build(), for callers that need no overrides.
     */
    public static PaiDailySummaryModel createFullPaiDailySummaryModel() {
        return createFullPaiDailySummaryModelBuilder().build();
    }

    /**
     * Profile fixture whose birth date reuses the fixed reference instant.
     */
    public static ProfileModel createFullProfileModel() {
        return new ProfileModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER)
                .dateOfBirth(XPLATFORM_FULL_DATE)
                .email("tester@mailinator.com")
                .familyName("Shmoe")
                .gender(Gender.MALE)
                .givenName("Joe")
                .heightCm(185.0)
                .maxHeartRate(150)
                .restingHeartRate(70)
                .weightKg(80.0)
                .displayUnits(DisplayUnit.METRIC)
                .acceptTerms(true)
                .receiveOfferConsent(true)
                .build();
    }

    /**
     * Wraps one random sleep session that starts now, so its contents change on every call.
     */
    public static SleepRecordModel createFullSleepRecordModel() {
        List<SleepSession> sessions = Collections.singletonList(createSleepSession(DateTime.now()));
        return ((SleepRecordModel.Builder) new SleepRecordModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER))
                .sessions(sessions)
                .build();
    }

    /**
     * Draws the three stage totals first and derives everything else from them, so the end date,
     * the efficiency and the per-stage states always agree with the totals.
     */
    public static SleepSession createSleepSession(DateTime date) {
        Random r = new Random();
        // Each stage length is 0 to 99 minutes, so a session lasts 0 to 297 minutes.
        int awake = r.nextInt(100);
        int light = r.nextInt(100);
        int deep = r.nextInt(100);
        int total = awake + light + deep;

        // The +1 keeps the bound positive when a stage total is 0, since nextInt needs a bound of
        // at least 1; the first piece of each stage falls in 0..total.
        int awake1 = r.nextInt(awake + 1);
        int light1 = r.nextInt(light + 1);
        int deep1 = r.nextInt(deep + 1);

        // Worked example: awake 20, light 50, deep 30 gives total 100, end = start + 100 minutes,
        // and efficiency (100-20)*100/100 = 80 in integer division; the zero-total guard keeps the
        // division from running when all stages are 0. Each stage appears in two states whose
        // lengths add back to its total, e.g. awake 20 split as 7 and 13.
        return new SleepSession.Builder()
                .endDate(date.plusMinutes(total))
                .restingHeartRate(58)
                .sleepEfficiencyPercentage(total == 0 ? 0 : (total - awake) * 100 / total)
                .startDate(date)
                .totalAwakeMinutes(awake)
                .totalDeepSleepMinutes(deep)
                .totalLightSleepMinutes(light)
                .totalMinutes(total)
                .states(Arrays.asList(
                        new SleepState(SleepType.Awake, awake1),
                        new SleepState(SleepType.Light, light1),
                        new SleepState(SleepType.Deep, deep1),
                        new SleepState(SleepType.Light, light - light1),
                        new SleepState(SleepType.Awake, awake - awake1),
                        new SleepState(SleepType.Deep, deep - deep1)
                ))
                .build();
    }

    /**
     * Slice settings fixture with every toggle off and two fixed notification and screen entries.
     */
    public static SliceSettingsModel createFullSliceSettingsModel() {
        return new SliceSettingsModel.Builder()
                .docOwner(XPLATFORM_DOC_OWNER)
                .is24HrTimeFormat(false)
                .isAntEnabled(false)
                .isAutoOnDisplayEnabled(false)
                .isVibrationEnabled(false)
                .notifications(Arrays.asList(Notification.SOCIAL, Notification.INCOMING_CALL))
                .screens(Arrays.asList(Screen.DISTANCE, Screen.SLEEP))
                .screenTimeout(15)
                .build();
    }

    /**
     * Emits one reading per second, starting at local midnight of the given date, with heart rates
     * of 100 to 199; any time of day in the input is dropped.
     */
    public static List<Heartrate> createHeartRatesForDate(DateTime date, int numOfHeartRates) {
        DateTime start;
        DateTime end;

        start = date.withTimeAtStartOfDay();
        end = start.plusDays(1).withTimeAtStartOfDay().minusSeconds(1);

        Random r = new Random();

        // iterate is lazy and limit stops it, so only numOfHeartRates timestamps are made; 86400
        // readings fill 00:00:00 through 23:59:59 of a 24-hour day, and larger counts run on into
        // the next day.
        return Stream.iterate(start, (time) -> time.plusSeconds(1))
                .limit(numOfHeartRates)
                .map((time) -> new Heartrate.Builder()
                        .epoch((int) (time.getMillis() / 1000))
                        .heart_rate(r.nextInt(100) + 100)
                        .build()).collect(Collectors.toList());
    }

    /**
     * 3600 one-second readings cover the first hour after midnight, not an hour around the given
     * time.
     */
    public static List<Heartrate> create1HourOfHeartRates(DateTime date) {
        return MockUtils.createHeartRatesForDate(date, 3600);
    }

    public static List<Heartrate> create100HeartRatesForDate(DateTime date) {
        return MockUtils.createHeartRatesForDate(date, 100);
    }

    public static List<Heartrate> create1000HeartRatesForDate(DateTime date) {
        return MockUtils.createHeartRatesForDate(date, 1000);
    }

    public static List<Heartrate> create10000HeartRatesForDate(DateTime date) {
        return MockUtils.createHeartRatesForDate(date, 10000);
    }

    /**
     * 86400 is the number of seconds in a 24-hour day.
     */
    public static List<Heartrate> createAllHeartRatesForDate(DateTime date) {
        return MockUtils.createHeartRatesForDate(date, 86400);
    }

    /**
     * Random manual workout: duration 0 to 99 minutes, PAI in [0,100); the zone is chosen by
     * ordinal, from 0 up to one less than the number of values.
     */
    public static ManualWorkoutSummary createProtoManualWorkoutSummary() {
        return new ManualWorkoutSummary.Builder()
                .activity_score(RANDOM.nextDouble())
                .duration_minutes(RANDOM.nextInt(100))
                .intensity_zone(
                        ManualWorkoutSummary.IntensityZone.fromValue(RANDOM.nextInt(ManualWorkoutSummary.IntensityZone.values().length)))
                .pai(RANDOM.nextFloat() * 100)
                .build();
    }

    /**
     * With empty set, only the start and end epochs are filled; otherwise durations and PAI are
     * also split so that their parts add up to their totals.
     */
    public static WorkoutSummary createProtoWorkoutSummaryForDate(DateTime date, boolean empty) {
        WorkoutSummary workout;
        DateTime start;
        DateTime end;

        int minDurationSeconds = 300;
        int secondsInADay = 86400;
        // 86400 - 3600 = 82800, the latest start offset; even a maximal workout then ends by
        // 23:59:59.
        int lastTimeForAWorkout = secondsInADay - MAX_WORKOUT_DURATION_SECONDS;
        // The offset is 1 to 82800 seconds after midnight, so a workout never starts exactly at
        // midnight.
        start = date.withTimeAtStartOfDay().plus((RANDOM.nextInt(lastTimeForAWorkout) + 1) * 1000L);
        // Length is 300 to 3599 seconds, so the end is at most 82800 + 3599 = 86399 seconds into
        // the day.
        end = start.plusSeconds(RANDOM.nextInt(MAX_WORKOUT_DURATION_SECONDS - minDurationSeconds) + minDurationSeconds);

        if (empty) {
            workout = new WorkoutSummary.Builder()
                    .epoch_start((int) (start.getMillis() / 1000))
                    .epoch_end((int) (end.getMillis() / 1000))
                    .build();
        } else {
            // Duration between start and end in seconds; it is always at least 300, so the
            // 60-second minimum below fits.
            int totalDurationSeconds = ((int) (new Duration(start, end)).getStandardSeconds());
            // get at least 1 minute bucket of data
            int lowIntensityDuration = RANDOM.nextInt(totalDurationSeconds - MIN_WORKOUT_DURATION_SECONDS + 1) + MIN_WORKOUT_DURATION_SECONDS;
            // Each zone draws from the seconds not yet assigned, so the running sum never exceeds
            // the total; when nothing is left the zone is set to 0.
            int mediumIntensityDuration = lowIntensityDuration == totalDurationSeconds ? 0 : RANDOM.nextInt((totalDurationSeconds - lowIntensityDuration) + 1);
            int highIntensityDuration = (lowIntensityDuration + mediumIntensityDuration) == totalDurationSeconds ? 0 : RANDOM.nextInt((totalDurationSeconds - lowIntensityDuration - mediumIntensityDuration) + 1);
            // Zero intensity takes the remainder, so the four parts add up exactly; for example a
            // total of 600 with low 200, medium 100 and high 50 leaves 250.
            int zeroIntensityDuration = totalDurationSeconds - lowIntensityDuration - mediumIntensityDuration - highIntensityDuration;

            // PAI is split the same way: low is a fraction of the total, medium a fraction of what
            // remains, and high takes the rest, so the three add up to totalPai apart from float
            // rounding.
            float totalPai = RANDOM.nextFloat() * 100;
            float lowPai = RANDOM.nextFloat() * totalPai;
            float mediumPai = RANDOM.nextFloat() * (totalPai - lowPai);
            float highPai = (totalPai - lowPai - mediumPai);

            workout = new WorkoutSummary.Builder()
                    .epoch_start((int) (start.getMillis() / 1000))
                    .epoch_end((int) (end.getMillis() / 1000))
                    .activity_score(RANDOM.nextDouble())
                    .high_intensity_duration_seconds(highIntensityDuration)
                    .high_intensity_pai(highPai)
                    .low_intensity_duration_seconds(lowIntensityDuration)
                    .low_intensity_pai(lowPai)
                    .medium_intensity_duration_seconds(mediumIntensityDuration)
                    .medium_intensity_pai(mediumPai)
                    .pai(totalPai)
                    .zero_intensity_duration_seconds(zeroIntensityDuration)
                    .build();
        }

        return workout;
    }

    /**
     * Non-empty workout placed somewhere on the current day.
     */
    public static WorkoutSummary createProtoWorkoutSummary() {
        return createProtoWorkoutSummaryForDate(DateTime.now(), false);
    }

    /**
     * Produces the given number of timing-only workouts, each with its own random time on the same
     * date; a count of 0 gives an empty list.
     */
    public static List<WorkoutSummary> createEmptyProtoWorkoutSummaries(DateTime date, int workouts) {
        List<WorkoutSummary> summaries = new ArrayList<>();

        Stream.range(0, workouts).forEach((i) -> {
            summaries.add(createProtoWorkoutSummaryForDate(date, true));
        });

        return summaries;
    }

    /**
     * Returns an unbuilt DailySummary.Builder so callers can change fields; with empty set it
     * carries zero metrics, fixed resting and max heart rates of 55 and 200, FEMALE, and no
     * workouts.
     */
    public static DailySummary.Builder createProtoDailySummaryForDateBuilder(DateTime date, boolean empty) {
        DailySummary.Builder summary;

        // create random data for DailySummary
        int value = 0;
        // Despite the name, this only bounds the number of generated workouts, which ends up
        // between 1 and 10.
        int days = 10;
        int baseRestingHRMin = 40;
        int baseMaxHRMin = 120;
        int baseLowBPMLimit = 60;
        int baseMediumBPMLimit = 90;
        int baseHighBPMLimit = 140;

        int numberOfHrsUsed = empty ? value : RANDOM.nextInt(1000);
        // Non-empty ranges: resting and average resting rates 40 to 59, max rate 120 to 199.
        int restingHR = empty ? 55 : RANDOM.nextInt(20) + baseRestingHRMin;
        int maxHR = empty ? 200 : RANDOM.nextInt(80) + baseMaxHRMin;
        int avgRestingHR = empty ? value : RANDOM.nextInt(20) + baseRestingHRMin;

        // The index is bounded by the size of the model Gender enum and then passed to the proto
        // enum's fromValue.
        DailySummary.Gender gender = empty ?
                DailySummary.Gender.FEMALE :
                DailySummary.Gender.fromValue(RANDOM.nextInt(Gender.values().length));
        double dailyActivityScore = empty ? value : RANDOM.nextDouble();
        double accumActivityScore = empty ? value : RANDOM.nextDouble();
        float dailyPai = empty ? value : RANDOM.nextFloat() * 100;
        float totalPai = empty ? value : RANDOM.nextFloat() * 100;

        // Limits come from separate ranges, low 60 to 89, medium 90 to 139 and high 140 to 199, so
        // high is always above medium and medium above low.
        int lowIntensityBPMLimit = empty ? value : baseLowBPMLimit + (RANDOM.nextInt(30));
        int mediumIntensityBPMLimit = empty ? value : baseMediumBPMLimit + (RANDOM.nextInt(50));
        int highIntensityBPMLimit = empty ? value : baseHighBPMLimit + (RANDOM.nextInt(60));

        // calculate valid values for intensity durations
        DateTime startOfMioDay = date.withTimeAtStartOfDay();
        // The last millisecond of the date's day, so the span from midnight is 86399 whole
        // seconds.
        DateTime endOfMioDay = date.millisOfDay().withMaximumValue();

        int totalDurationSeconds;
        if (empty) {
            totalDurationSeconds = value;
        } else {
            totalDurationSeconds = ((int) (new Duration(startOfMioDay, endOfMioDay))
                    .getStandardSeconds());
        }
        // Each zone is drawn below what the earlier zones left, so the four durations together
        // stay under the day's span; zero intensity is also random here rather than a remainder.
        int lowIntensityDuration =
                empty ? value : RANDOM.nextInt(totalDurationSeconds);
        int mediumIntensityDuration =
                empty ? value : RANDOM.nextInt(totalDurationSeconds - lowIntensityDuration);
        int highIntensityDuration =
                empty ? value : RANDOM.nextInt(totalDurationSeconds - lowIntensityDuration - mediumIntensityDuration);
        int zeroIntensityDuration =
                empty ? value : RANDOM.nextInt(totalDurationSeconds - lowIntensityDuration - mediumIntensityDuration - highIntensityDuration);

        // calculate valid values for pai in respect to the intensity
        float totalPai1 = empty ? value : RANDOM.nextFloat() * 100;
        float lowPai = empty ? value : RANDOM.nextFloat() * totalPai1;
        float mediumPai = empty ? value : RANDOM.nextFloat() * (totalPai1 - lowPai);
        float highPai = empty ? value : RANDOM.nextFloat() * (totalPai1 - lowPai - mediumPai);

        List<WorkoutSummary> workouts = new ArrayList<>();
        // A non-empty summary always has exactly one manual workout and at least one automatic
        // workout on the same date.
        List<ManualWorkoutSummary> manualWorkouts =
                empty ? Collections.emptyList() : Collections.singletonList(createProtoManualWorkoutSummary());
        int numberOfWorkouts = empty ? 0 : RANDOM.nextInt(days) + 1;

        // create list of workouts
        for (int i = 0; i < numberOfWorkouts; i++) {
            workouts.add(createProtoWorkoutSummaryForDate(date, false));
        }

        // The date string is yyyy-MM-dd of local midnight, and updated_at holds the time this
        // builder was made.
        summary = new DailySummary.Builder()
                .date(startOfMioDay.toString("yyyy-MM-dd"))
                .number_of_hrs_used(numberOfHrsUsed)
                .resting_heart_rate(restingHR)
                .maximum_heart_rate(maxHR)
                .average_resting_heart_rate(avgRestingHR)
                .gender(gender)
                .activity_score(dailyActivityScore)
                .accumulated_activity_score(accumActivityScore)
                .daily_pai(dailyPai)
                .accumulated_pai(totalPai)
                .zero_intensity_duration_seconds(zeroIntensityDuration)
                .low_intensity_duration_seconds(lowIntensityDuration)
                .medium_intensity_duration_seconds(mediumIntensityDuration)
                .high_intensity_duration_seconds(highIntensityDuration)
                .low_intensity_pai(lowPai)
                .medium_intensity_pai(mediumPai)
                .high_intensity_pai(highPai)
                .low_bpm_limit(lowIntensityBPMLimit)
                .medium_bpm_limit(mediumIntensityBPMLimit)
                .high_bpm_limit(highIntensityBPMLimit)
                .updated_at(DateTime.now().toString())
                .workouts(workouts)
                .manual_workouts(manualWorkouts)
                .updated_by(DailySummary.UpdateSource.MOBILE);

        return summary;
    }

    /**
     * Random non-empty summary for the given date.
     */
    public static DailySummary createProtoDailySummaryForDate(DateTime date) {
        return createProtoDailySummaryForDateBuilder(date, false).build();
    }

    public static DailySummary createProtoDailySummary() {
        return createProtoDailySummaryForDate(DateTime.now());
    }

    // Sync data crafters
    public static Workout createSyncWorkoutForDate(DateTime date) {
        DateTime startOfDay = date.withTimeAtStartOfDay();

        // 3600 - 60 + 1 = 3541, so adding 60 gives a duration of 60 to 3600 seconds.
        int maxDurationInSeconds = MAX_WORKOUT_DURATION_SECONDS - MIN_WORKOUT_DURATION_SECONDS + 1;
        int durationInSeconds = RANDOM.nextInt(maxDurationInSeconds) + 60;
        // Starts fall on whole hours 00:00 to 22:00, so the latest possible end is midnight at the
        // start of the next day.
        DateTime workoutStart = startOfDay.plusHours(RANDOM.nextInt(23));
        DateTime workoutEnd = workoutStart.plusSeconds(durationInSeconds);

        // Start and end are in epoch seconds; the three trailing values are random positive
        // integers bounded by 500, 2000 and 5000.
        return new Workout((int) (workoutStart.getMillis() / 1000),
                (int) (workoutEnd.getMillis() / 1000),
                RANDOM.nextInt(500) + 1,
                RANDOM.nextInt(2000) + 1,
                RANDOM.nextInt(5000) + 1);
    }

    /**
     * Every workout is independently random, so times on the same date may overlap.
     */
    public static List<Workout> createSyncWorkoutsForDate(DateTime date, int workouts) {
        List<Workout> workoutList = new ArrayList<>();
        Stream.range(0, workouts).forEach(i -> workoutList.add(createSyncWorkoutForDate(date)));
        return workoutList;
    }

    /**
     * Covers startDate and the daysBack - 1 days before it, with the same number of workouts on
     * each; a daysBack of 0 gives an empty list.
     */
    public static List<Workout> createSyncWorkoutsForDates(DateTime startDate, int daysBack, int workoutsPerDay) {
        List<Workout> workoutList = new ArrayList<>();
        Stream.range(0, daysBack).forEach(i -> {
            DateTime date = startDate.minusDays(i);
            Stream.range(0, workoutsPerDay).forEach(j -> workoutList.add(createSyncWorkoutForDate(date)));
        });
        return workoutList;
    }

    public static List<Workout> createSyncWorkoutsForDates(DateTime startDate,
                                                           int daysBack,
                                                           Pair<Integer, Integer> rangeOfWorkoutsPerDay) {
        int high = rangeOfWorkoutsPerDay.second;
        // A lower bound of 0 is raised to 1, so each day gets at least one workout; with the pair
        // (0, 3) each day gets 1 to 3.
        int low = rangeOfWorkoutsPerDay.first == 0 ? 1 : rangeOfWorkoutsPerDay.first;

        List<Workout> workoutList = new ArrayList<>();
        Stream.range(0, daysBack).forEach(i -> {
            DateTime date = startDate.minusDays(i);
            // The count is drawn again for each day, from low through high inclusive.
            int numOfWorkouts = RANDOM.nextInt(high - low + 1) + low;
            Stream.range(0, numOfWorkouts).forEach(j -> workoutList.add(createSyncWorkoutForDate(date)));
        });
        return workoutList;
    }

    /**
     * Keys are local midnight of each day going backwards from startDate, so each day has its own
     * key and holds heartRatesPerDay readings from midnight onward.
     */
    public static Map<DateTime, List<Heartrate>> createHeartRatesMapForDates(DateTime startDate,
                                                                             int daysBack,
                                                                             int heartRatesPerDay) {
        Map<DateTime, List<Heartrate>> heartRatesMap = new HashMap<>();
        Stream.range(0, daysBack).forEach(i -> {
            DateTime date = startDate.minusDays(i).withTimeAtStartOfDay();
            List<Heartrate> heartRates = createHeartRatesForDate(date, heartRatesPerDay);
            heartRatesMap.put(date, heartRates);
        });
        return heartRatesMap;
    }

    /**
     * Generates heart rates and workouts day by day into two flat lists, newest day first; cadence
     * and sleep are empty lists.
     */
    public static SyncData createSyncData(DateTime startDate,
                                          int daysBack,
                                          int heartRatesPerDay,
                                          int workoutsPerDay) {
        List<Heartrate> heartRates = new ArrayList<>();
        List<Workout> workouts = new ArrayList<>();
        Stream.range(0, daysBack).forEach(i -> {
            DateTime date = startDate.minusDays(i);
            heartRates.addAll(createHeartRatesForDate(date, heartRatesPerDay));
            workouts.addAll(createSyncWorkoutsForDate(date, workoutsPerDay));
        });
        List<CadenceIncrement> cadence = Collections.emptyList();
        List<SleepSession> sleep = Collections.emptyList();
        SyncData syncData = new SyncData(heartRates, workouts, cadence, sleep);
        // The acknowledgement callback only writes a debug log line, so sync code under test can
        // acknowledge without side effects.
        syncData.setAcknowledgementCallback(() -> {
            Timber.d("Mock syncAck called");
        });
        return syncData;
    }
}
