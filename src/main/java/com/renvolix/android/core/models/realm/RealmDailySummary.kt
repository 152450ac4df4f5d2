/*
 * Maps one day's activity and heart-rate summary between the Realm-stored RealmDailySummary and
 * the DailySummary proto. The proto carries each intensity zone as flat duration, PAI and
 * bpm-limit fields, while this class groups them into four nullable RealmIntensityZone objects.
 * Gender and update source are kept as enum name strings, so each conversion turns enums into
 * names and back. Heart rates, cadence and sleep session are not set by fromProto and not written
 * by toProto.
 */
package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.protomod.DailySummary

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

/**
 * The date string is the primary key, so a summary saved with the same date string replaces the
 * stored row for that day. Every parameter has a default, which gives Kotlin on the JVM the
 * no-argument constructor Realm needs. If no date is passed, it is taken from the current local
 * time. If updatedAt is not passed, it starts equal to date.
 */
open class RealmDailySummary(
    @PrimaryKey
    open var date: String = DateTime.now().toString("yyyy-MM-dd"),
    open var numberOfHeartRatesUsed: Int = DailySummary.DEFAULT_NUMBER_OF_HRS_USED,
    open var restingHeartRate: Int = DailySummary.DEFAULT_RESTING_HEART_RATE,
    open var maximumHeartRate: Int = DailySummary.DEFAULT_MAXIMUM_HEART_RATE,
    open var averageRestingHeartRate: Double = DailySummary.DEFAULT_AVERAGE_RESTING_HEART_RATE.toDouble(),
    open var gender: String = DailySummary.DEFAULT_GENDER.name,
    open var activityScore: Double = DailySummary.DEFAULT_ACTIVITY_SCORE,
    open var accumulatedActivityScore: Double = DailySummary.DEFAULT_ACCUMULATED_ACTIVITY_SCORE,
    open var pai: Float = DailySummary.DEFAULT_DAILY_PAI,
    open var accumulatedPai: Float = DailySummary.DEFAULT_ACCUMULATED_PAI,
    open var zeroZone: RealmIntensityZone? = null,
    open var lowZone: RealmIntensityZone? = null,
    open var medZone: RealmIntensityZone? = null,
    open var highZone: RealmIntensityZone? = null,
    open var workouts: RealmList<RealmWorkout> = RealmList(),
    open var manualWorkouts: RealmList<RealmManualWorkout> = RealmList(),
    open var updatedAt: String = date,
    open var updatedBy: String? = null,
    open var cadence: RealmCadence? = null,
    open var heartRates: RealmList<RealmHeartRate> = RealmList(),
    open var sleepSession: RealmSleepSession? = null
) : RealmObject() {

    /**
     * Builds a proto from the stored fields, using the DailySummary default for each zone value
     * whose zone is null. averageRestingHeartRate is truncated by toInt, so 61.8 is sent as 61.
     * Enum.valueOf throws IllegalArgumentException if gender or updatedBy holds a name that is not
     * a constant of its enum.
     */
    fun toProto(): DailySummary {
        return DailySummary.Builder()
            .date(date)
            .number_of_hrs_used(numberOfHeartRatesUsed)
            .resting_heart_rate(restingHeartRate)
            .maximum_heart_rate(maximumHeartRate)
            .average_resting_heart_rate(averageRestingHeartRate.toInt())
            .gender(DailySummary.Gender.valueOf(gender))
            .activity_score(activityScore)
            .accumulated_activity_score(accumulatedActivityScore)
            .daily_pai(pai)
            .accumulated_pai(accumulatedPai)
            .zero_intensity_duration_seconds(zeroZone?.durationSeconds ?: DailySummary.DEFAULT_ZERO_INTENSITY_DURATION_SECONDS)
            .low_intensity_duration_seconds(lowZone?.durationSeconds ?: DailySummary.DEFAULT_LOW_INTENSITY_DURATION_SECONDS)
            .medium_intensity_duration_seconds(medZone?.durationSeconds ?: DailySummary.DEFAULT_MEDIUM_INTENSITY_DURATION_SECONDS)
            .high_intensity_duration_seconds(highZone?.durationSeconds ?: DailySummary.DEFAULT_HIGH_INTENSITY_DURATION_SECONDS)
            .low_intensity_pai(lowZone?.pai ?: DailySummary.DEFAULT_LOW_INTENSITY_PAI)
            .medium_intensity_pai(medZone?.pai ?: DailySummary.DEFAULT_MEDIUM_INTENSITY_PAI)
            .high_intensity_pai(highZone?.pai ?: DailySummary.DEFAULT_HIGH_INTENSITY_PAI)
            .low_bpm_limit(lowZone?.bpmLimit ?: DailySummary.DEFAULT_LOW_BPM_LIMIT)
            .medium_bpm_limit(medZone?.bpmLimit ?: DailySummary.DEFAULT_MEDIUM_BPM_LIMIT)
            .high_bpm_limit(highZone?.bpmLimit ?: DailySummary.DEFAULT_HIGH_BPM_LIMIT)
            .updated_at(updatedAt)
            .workouts(workouts.map { it.toProto() })
            .manual_workouts(manualWorkouts.map { it.toProto() })
            .updated_by(DailySummary.UpdateSource.valueOf(updatedBy ?: DailySummary.DEFAULT_UPDATED_BY.name))
            .build()
    }

    companion object {
        /**
         * Lets Java callers write RealmDailySummary.fromProto(...) instead of going through
         * Companion.
         */
        @JvmStatic
        fun fromProto(proto: DailySummary): RealmDailySummary {
            // Fills all four zones from the proto's flat fields, so a summary made here never hits
            // the null-zone defaults in toProto. Each list is mapped element by element and copied
            // into a new RealmList. updatedBy is always set to an enum name here, never null.
            return RealmDailySummary(
                date = proto.date,
                numberOfHeartRatesUsed = proto.number_of_hrs_used,
                restingHeartRate = proto.resting_heart_rate,
                maximumHeartRate = proto.maximum_heart_rate,
                averageRestingHeartRate = proto.average_resting_heart_rate.toDouble(),
                gender = proto.gender.name,
                activityScore = proto.activity_score,
                accumulatedActivityScore = proto.accumulated_activity_score,
                pai = proto.daily_pai,
                accumulatedPai = proto.accumulated_pai,
                zeroZone = RealmIntensityZone.Zero(proto.zero_intensity_duration_seconds),
                lowZone = RealmIntensityZone.Low(
                    proto.low_intensity_duration_seconds,
                    proto.low_intensity_pai,
                    proto.low_bpm_limit
                ),
                medZone = RealmIntensityZone.Medium(
                    proto.medium_intensity_duration_seconds,
                    proto.medium_intensity_pai,
                    proto.medium_bpm_limit
                ),
                highZone = RealmIntensityZone.High(
                    proto.high_intensity_duration_seconds,
                    proto.high_intensity_pai,
                    proto.high_bpm_limit
                ),
                workouts = proto.workouts.map { RealmWorkout.fromProto(it) }.toCollection(RealmList()),
                manualWorkouts = proto.manual_workouts.map { RealmManualWorkout.fromProto(it) }.toCollection(RealmList()),
                updatedAt = proto.updated_at,
                updatedBy = proto.updated_by.name
            )
        }
    }
}
