/*
 * Converts a stored workout record to and from the WorkoutSummary proto, and builds a
 * PAIWorkoutSummary from that proto. PAI values are kept as Double here but are written to the
 * proto as Float, so toProto can lose precision. Cadence is the one part that fromProto never
 * fills, and only toCouch reads it, after the proto conversion.
 */
package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.PAIWorkoutSummary
import com.renvolix.android.core.models.protomod.WorkoutSummary

import io.realm.RealmObject

import kotlin.jvm.JvmStatic

/**
 * Local representation of a [WorkoutSummary].
 */
open class RealmWorkout(
    var epochStart: Int = 0,
    var epochEnd: Int = 0,
    var activityScore: Double = 0.0,
    var pai: Double = 0.0,
    var zeroZone: RealmIntensityZone? = null,
    var lowZone: RealmIntensityZone? = null,
    var medZone: RealmIntensityZone? = null,
    var highZone: RealmIntensityZone? = null,
    var cadence: RealmCadence? = null
) : RealmObject() {

    /**
     * A missing zone falls back to zero seconds and zero PAI. The zero zone supplies only its
     * duration, since no zero-intensity PAI is set. Cadence is not written to the proto at all.
     */
    fun toProto(): WorkoutSummary {
        return WorkoutSummary.Builder()
            .epoch_start(epochStart)
            .epoch_end(epochEnd)
            .activity_score(this.activityScore)
            .pai(this.pai.toFloat())
            .zero_intensity_duration_seconds(this.zeroZone?.durationSeconds ?: 0)
            .low_intensity_duration_seconds(this.lowZone?.durationSeconds ?: 0)
            .medium_intensity_duration_seconds(this.medZone?.durationSeconds ?: 0)
            .high_intensity_duration_seconds(this.highZone?.durationSeconds ?: 0)
            .low_intensity_pai(this.lowZone?.pai?.toFloat() ?: 0f)
            .medium_intensity_pai(this.medZone?.pai?.toFloat() ?: 0f)
            .high_intensity_pai(this.highZone?.pai?.toFloat() ?: 0f)
            .build()
    }

    fun toCouch(): PAIWorkoutSummary {
        // Steps, distance and calories are added after the conversion because toProto leaves out
        // cadence. When no cadence is attached, each of them is set to 0.
        val couchSummary = PAIWorkoutSummary.createFromProto(this.toProto())
        couchSummary.steps = this.cadence?.steps ?: 0
        couchSummary.distance = this.cadence?.distance ?: 0
        couchSummary.calories = this.cadence?.calories ?: 0
        return couchSummary
    }

    companion object {

        /**
         * Create a [RealmWorkout] from a [WorkoutSummary].
         */
        @JvmStatic
        fun fromProto(proto : WorkoutSummary): RealmWorkout {
            // All four zones are created even when a duration is 0, while cadence stays null. So a
            // workout rebuilt from a proto reports zero steps, distance and calories in toCouch.
            return RealmWorkout(
                epochStart = proto.epoch_start,
                epochEnd = proto.epoch_end,
                activityScore = proto.activity_score,
                pai = proto.pai.toDouble(),
                zeroZone = RealmIntensityZone.Zero(proto.zero_intensity_duration_seconds),
                lowZone = RealmIntensityZone.Low(proto.low_intensity_duration_seconds, proto.low_intensity_pai),
                medZone = RealmIntensityZone.Medium(proto.medium_intensity_duration_seconds, proto.medium_intensity_pai),
                highZone = RealmIntensityZone.High(proto.high_intensity_duration_seconds, proto.high_intensity_pai)
            )
        }
    }
}
