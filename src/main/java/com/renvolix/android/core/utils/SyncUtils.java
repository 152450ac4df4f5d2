/*
 * Selects the workouts that start on a given day and turns each one into a WorkoutSummary holding
 * only its start and end timestamps.
 */
package com.renvolix.android.core.utils;

import com.renvolix.android.core.models.data.sync.Workout;
import com.renvolix.android.core.models.protomod.WorkoutSummary;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SyncUtils {

  public static List<WorkoutSummary> collectWorkoutSummariesForDate(DateTime dateTime, List<Workout> workouts) {
    List<WorkoutSummary> summaries = new ArrayList<>();
    for (Workout workout : workouts) {
      DateTime day = workout.getStartDate().withTimeAtStartOfDay();
      // Joda equals compares both the instant and the chronology, including the zone, so dateTime
      // must be a start-of-day value in the same zone as the workout start dates, or nothing
      // matches.
      if (day.equals(dateTime)) {
        WorkoutSummary summary = new WorkoutSummary.Builder().epoch_start(workout.getStartTimestamp())
            .epoch_end(workout.getEndTimestamp())
            .build();
        summaries.add(summary);
      }
    }
    return summaries;
  }
}
