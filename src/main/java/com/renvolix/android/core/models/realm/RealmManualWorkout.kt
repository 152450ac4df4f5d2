/*
 * Converts a manual workout between its Realm form and the ManualWorkoutSummary proto, and reaches
 * PAIManualWorkoutSummary through that proto. Proto minutes become intensity-zone seconds on the
 * way in and minutes again on the way out.
 */
package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.PAIManualWorkoutSummary
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary

import io.realm.RealmObject

/**
 *  Class encapsulating logic for manual workouts
 */

open class RealmManualWorkout(activityScore: Double = 0.0, intensityZone : RealmIntensityZone? = null) : RealmObject() {

    var activityScore: Double = 0.0
    var intensityZone: RealmIntensityZone? = null

    init {
        this.activityScore = activityScore
        this.intensityZone = intensityZone
    }

    companion object {
        @JvmStatic
        fun fromProto(summary: ManualWorkoutSummary): RealmManualWorkout {
            // Minutes are multiplied by 60, so 30 minutes are stored as 1800 seconds, and bpmLimit
            // keeps its default of zero.
            return RealmManualWorkout(summary.activity_score,
                    RealmIntensityZone(summary.intensity_zone.name, 60*summary.duration_minutes.toInt(), summary.pai))
        }
    }

    fun toProto(): ManualWorkoutSummary {
        val builder = ManualWorkoutSummary.Builder().apply {
            this.activity_score(activityScore)
            intensityZone?.let{ zone ->
                duration_minutes(zone.durationSeconds/60)
                // The zone name is uppercased to match the proto enum constants, and valueOf
                // throws IllegalArgumentException when no constant matches.
                intensity_zone(ManualWorkoutSummary.IntensityZone.valueOf(zone.zone.toUpperCase()))
                pai(zone.pai)
            }
        }
        return builder.build()
    }

    fun toCouch(): PAIManualWorkoutSummary {
        return PAIManualWorkoutSummary.fromProto(this.toProto())
    }
}
