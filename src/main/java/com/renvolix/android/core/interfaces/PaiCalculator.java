package com.renvolix.android.core.interfaces;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.data.sync.Workout;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Day;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;
import com.renvolix.android.core.models.protomod.WorkoutSummary;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Contract for the PAI calculator. Call one of the initialize methods before any other method, and
 * check isInitialized to see whether the calculator is ready. Use shouldReinitialize with
 * yesterday's date to decide when reinitialize is needed. uninitialize resets the profile to
 * default settings, so call initialize again afterwards. Daily summaries come from the last set or
 * process operation, through getDailySummaries or getDailySummariesObservable.
 */
public interface PaiCalculator {
    /**
     * Initialize the calculator.
     * @return the success of the initialize
     * @throws Exception if there was an issue initializing
     */
    boolean initialize() throws Exception;

    /**
     * Initialize the calculator with the passed in daily summaries and heart rates.
     *
     * @param dailySummaries the daily summaries to initialize with
     * @param heartRates     the heart rates to initialize with
     * @return the success of the initialize and setting the data
     * @throws Exception if there was an issue initializing
     * @see PaiCalculator#initialize()
     * @see PaiCalculator#shouldReinitialize(DateTime)
     */
    boolean initialize(@NonNull List<DailySummary> dailySummaries, @NonNull List<Heartrate> heartRates) throws Exception;

    /**
     * Re-initializes the calculator.
     *
     * @return true if the calculator got re-initialized, else false
     * @throws Exception if there was an issue re-initializing
     * @see PaiCalculator#shouldReinitialize(DateTime)
     */
    boolean reinitialize() throws Exception;

     /**
      * Get the daily summaries that the calculator is using
      * @return the cached daily summaries based on the last set or process operations
      * @see PaiCalculator#processDays(List)
      */
     List<DailySummary> getDailySummaries();

    /**
     * Generate a list of days for the calculator from the provided heart rates and workouts.
     * @param heartRatesByDates   all available heart rates
     * @param workouts            all workouts assigned to heart rate dates
     * @return days populated with data
     */
    List<Day> prepareDays(@NonNull final Map<DateTime, List<Heartrate>> heartRatesByDates, @NonNull final List<Workout> workouts);

    /**
     * Process the given days.
     * @param days The days to process
     * @return true if the days got processed, else false
     */
    boolean processDays(@NonNull List<Day> days);

    /**
     * Adds heart rates for the given date.
     */
    void addHeartRatesForDate(@NonNull final DateTime date, @NonNull final List<Heartrate> heartRates);

    /**
     * Bulk form of addHeartRatesForDate. Each map key is a date and its value holds the heart
     * rates for that date.
     */
    void addHeartRates(@NonNull final Map<DateTime, List<Heartrate>> heartRatesMap);

    /**
     * Updates a single daily summary used by the calculator; updateDailySummaries is the list
     * form.
     */
    void updateDailySummary(@NonNull final DailySummary dailySummary);

    /**
     *  Updates the daily summaries used by the calculator.
     * */
    void updateDailySummaries(@NonNull final List<DailySummary> dailySummaries);

    /**
     * Returns the version of the SDK.
     * */
    String getVersion();

    /**
     * Returns true if the calculator should be re-initialized for the given date.
     * @param yesterday  the date for yesterday
     * */
    boolean shouldReinitialize(final DateTime yesterday);

    /**
     * @return observable of the daily summaries
     */
    Observable<List<DailySummary>> getDailySummariesObservable();


    /**
     * updates the profile settings of the calculator
     * */
    void updateProfile(@NonNull final Gender gender, final int restingHeartRate, final int maxHeartRate);

    /**
     * unset the PAI profile to default settings
     */
    void uninitialize();

    /**
     * @see PaiCalculator#initialize(List, List) or {@link PaiCalculator#initialize()}
     * @return if the calculator is ready to use
     */
    boolean isInitialized();

    /**
     * Add a manual activities for the current day.
     * @param manualWorkoutSummary workout to be added
     */
    void addManualWorkoutForCurrentDay(@NonNull ManualWorkoutSummary manualWorkoutSummary);

    /**
     * Add a workout for a specific date
     * @param date date of the workout
     * @param workoutSummary workout to add
     */
    void addWorkoutForDate(@NonNull final DateTime date, @NonNull final WorkoutSummary workoutSummary);

    /**
     * Add a heart rate for the current day.
     * @param heartrate heart rate to be added
     */
    void addHeartRateForCurrentDay(@NonNull Heartrate heartrate);

    /**
     * Remove a manual workout from the list of workouts on the current day
     */
    void removeManualWorkoutForCurrentDay();

    /**
     * Remove the workout
     * @param workoutSummary workout to be removed
     */
    void removeWorkout(@NonNull WorkoutSummary workoutSummary);

    /**
     * Get a daily summary for a given date.
     * @param date date used to get daily summary
     * @return daily summary
     */
    DailySummary getDailySummary(DateTime date);

    /**
     * Get a list of activity scores for each day in the daily summaries
     * @return list of activity scores
     */
    List<Double> getActivityScores();
}
