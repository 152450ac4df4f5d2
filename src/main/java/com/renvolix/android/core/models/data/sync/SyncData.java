/*
 * Holds the four record lists of one band sync. from() builds them out of the device SDK's
 * SliceData, mapping each SDK record to its core model. Sleep goes through toSleepSession and
 * toSleepType, which turn a seconds timestamp into a DateTime and the efficiency fraction into a
 * whole percentage. from() never sets the acknowledgement callback; it is attached afterwards with
 * setAcknowledgementCallback.
 */
package com.renvolix.android.core.models.data.sync;

import android.support.annotation.Nullable;

import com.renvolix.android.core.models.data.SleepSession;
import com.renvolix.android.core.models.data.SleepState;
import com.renvolix.android.core.models.enums.SleepType;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.devicesdk.data_structures.Cadence;
import com.renvolix.devicesdk.data_structures.HeartRate;
import com.renvolix.devicesdk.data_structures.Sleep;
import com.renvolix.devicesdk.data_structures.SliceData;
import com.renvolix.devicesdk.sync.SyncAck;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The records of one band sync in core form, with the callback that acknowledges them to the
 * band. The lists are mutable (SubscriptionManager sorts the cadence increments in place).
 */
public class SyncData {

    /**
     * The lists are stored as passed, not copied, so the caller and this object share them.
     */
    private final List<Heartrate> mHeartRates;
    private final List<Workout> mWorkouts;
    private final List<CadenceIncrement> mPeriodicSummaries;
    private final List<SleepSession> mSleepSessions;
    /**
     * Null until setAcknowledgementCallback is called.
     */
    @Nullable
    private SyncAck mAcknowledgementCallback;

    public SyncData(List<Heartrate> heartRates, List<Workout> workouts,
                    List<CadenceIncrement> periodicSummaries, List<SleepSession> sleepSessions) {
        mHeartRates = heartRates;
        mWorkouts = workouts;
        mPeriodicSummaries = periodicSummaries;
        mSleepSessions = sleepSessions;
    }

    /**
     * Converts the device SDK's records. Null (no data) gives a SyncData with four empty lists and
     * no acknowledgement callback.
     */
    public static SyncData from(@Nullable SliceData sliceData) {
        List<Heartrate> heartRates = new ArrayList<>();
        List<Workout> workouts = new ArrayList<>();
        List<CadenceIncrement> cadenceIncrements = new ArrayList<>();
        List<SleepSession> sleepSessions = new ArrayList<>();
        if (sliceData != null) {
            // The SDK numbers are narrowed with intValue, so a null field in any record throws
            // NullPointerException here.
            for (HeartRate heartRate : sliceData.heartRates) {
                heartRates.add(new Heartrate(heartRate.timestamp.intValue(), heartRate.value.intValue()));
            }
            for (com.renvolix.devicesdk.data_structures.Workout workout : sliceData.workouts) {
                workouts.add(new Workout(workout.startTimestamp.intValue(), workout.endTimestamp.intValue(),
                        workout.calories.intValue(), workout.steps.intValue(), workout.distance.intValue()));
            }
            // Cadence records keep the SDK order; any sorting happens later.
            for (Cadence cadence : sliceData.cadences) {
                cadenceIncrements.add(CadenceIncrement.from(cadence));
            }
            for (Sleep sleep : sliceData.sleepSessions) {
                sleepSessions.add(toSleepSession(sleep));
            }
        }
        return new SyncData(heartRates, workouts, cadenceIncrements, sleepSessions);
    }

    private static SleepSession toSleepSession(Sleep sleep) {
        List<SleepState> states = new ArrayList<>();
        // Each state keeps its SDK duration unchanged, only its type is mapped.
        for (Sleep.SleepState state : sleep.states) {
            states.add(new SleepState(toSleepType(state.type), state.duration));
        }
        // startTime is in seconds and DateTime wants milliseconds; for example 1500 becomes 1 500
        // 000.
        DateTime start = new DateTime(sleep.startTime * 1000L);
        // efficiency is a fraction (0.875); a session of 0 minutes has NaN, stored as 0 %.
        int efficiencyPercentage = Float.isNaN(sleep.efficiency) ? 0 : Math.round(sleep.efficiency * 100);
        // duration is taken as minutes for both the end date and totalMinutes, so a duration of
        // 480 ends 480 minutes after start. Efficiency rounds half up: 0.875 gives 87.5 and then
        // 88.
        return new SleepSession.Builder()
                .startDate(start)
                .endDate(start.plusMinutes(sleep.duration))
                .restingHeartRate(sleep.rhr)
                .sleepEfficiencyPercentage(efficiencyPercentage)
                .totalMinutes(sleep.duration)
                .totalAwakeMinutes(sleep.timeAwake)
                .totalLightSleepMinutes(sleep.timeLight)
                .totalDeepSleepMinutes(sleep.timeDeep)
                .states(states)
                .build();
    }

    private static SleepType toSleepType(Sleep.SleepType type) {
        // Any SDK type other than these three maps to None.
        switch (type) {
            case awaken:
                return SleepType.Awake;
            case light:
                return SleepType.Light;
            case deep:
                return SleepType.Deep;
            default:
                return SleepType.None;
        }
    }

    public List<Heartrate> getHeartRates() {
        return mHeartRates;
    }

    public List<Workout> getWorkouts() {
        return mWorkouts;
    }

    /**
     * The cadence increments.
     */
    public List<CadenceIncrement> getPeriodicSummaries() {
        return mPeriodicSummaries;
    }

    public List<SleepSession> getSleepSessions() {
        return mSleepSessions;
    }

    @Nullable
    public SyncAck getAcknowledgementCallback() {
        return mAcknowledgementCallback;
    }

    /**
     * Replaces any earlier callback; passing null removes it.
     */
    public void setAcknowledgementCallback(@Nullable SyncAck acknowledgementCallback) {
        mAcknowledgementCallback = acknowledgementCallback;
    }
}
