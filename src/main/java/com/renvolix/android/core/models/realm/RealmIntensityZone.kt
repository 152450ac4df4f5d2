package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.enums.IntensityZone

import io.realm.RealmObject

/**
 * Class representing a segment of the RealmHourlySummary defining the time spent in each intensity zone
 *
 * @property zone           Intensity zone describing intensity of activity
 * @property durationSeconds Number of seconds spent the current zone
 * @property pai            activity score earned per minute in the selected zone
 */
open class RealmIntensityZone(zone: String = IntensityZone.LOW.name,
                              durationSeconds: Int = 0,
                              pai: Float = 0f,
                              bpmLimit: Int = 0) : RealmObject() {

    /**
     * The zone is kept as a name string, so readers and toProto match it by text.
     */
    var zone: String = ""
    var durationSeconds: Int = 0
    var pai: Float = 0.toFloat()
    var bpmLimit: Int = 0

    init {
        this.zone = zone
        this.durationSeconds = durationSeconds
        this.pai = pai
        this.bpmLimit = bpmLimit
    }


    companion object {
        /**
         * Stores the literal "zero" rather than an IntensityZone name, with pai and bpmLimit left
         * at 0.
         */
        fun Zero(durationSeconds: Int): RealmIntensityZone {
            return RealmIntensityZone(zone = "zero", durationSeconds = durationSeconds)
        }

        /**
         * Low, Medium and High store the IntensityZone name, so callers can compare against that
         * enum's names.
         */
        fun Low(durationSeconds: Int, pai: Float = 0f, bpmLimit: Int = 0) : RealmIntensityZone {
            return RealmIntensityZone(IntensityZone.LOW.name, durationSeconds, pai, bpmLimit = bpmLimit)
        }

        fun Medium(durationSeconds: Int, pai: Float = 0f, bpmLimit: Int = 0) : RealmIntensityZone {
            return RealmIntensityZone(IntensityZone.MEDIUM.name, durationSeconds, pai, bpmLimit = bpmLimit)
        }

        fun High(durationSeconds: Int, pai: Float = 0f, bpmLimit: Int = 0) : RealmIntensityZone {
            return RealmIntensityZone(IntensityZone.HIGH.name, durationSeconds, pai, bpmLimit = bpmLimit)
        }
    }

}
