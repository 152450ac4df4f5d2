/*
 * Stores a sleep session and its sleep states in Realm, and converts it to and from the
 * SleepSession data model. toData sums the state durations to get the awake, light and deep
 * totals, the overall minutes and an efficiency percentage. fromData converts each state and
 * collects the results into a RealmList. A null states list counts as zero minutes in every total.
 */
package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.data.SleepSession
import com.renvolix.android.core.models.enums.SleepType

import io.realm.RealmList
import io.realm.RealmObject

import java.util.Date

import org.joda.time.DateTime

/**
 * endDate defaults to the same value as startDate, so a session built without dates has zero
 * length.
 */
open class RealmSleepSession(startDate: Date = Date(), endDate: Date = startDate,
                             restingHeartRate: Int = 0,
                             states: RealmList<RealmSleepState>? = null): RealmObject() {

    var startDate: Date = Date()
    var endDate: Date = Date()
    var restingHeartRate: Int = 0
    var states : RealmList<RealmSleepState>?

    init {
        this.startDate = startDate
        this.endDate = endDate
        this.restingHeartRate = restingHeartRate
        this.states = states
    }

    private fun getMinutesOfType(type : SleepType): Int {
        // States are matched by comparing their type string with the enum constant's name.
        return this.states?.filter({ it.type == type.name })?.sumBy({it.durationMinutes}) ?: 0
    }

    fun getTotalMinutes(): Int {
        return this.states?.sumBy({it.durationMinutes}) ?: 0
    }

    private fun getEfficiency(): Int {
        val totalMinutes = getTotalMinutes()
        // Awake minutes are left out, so 480 total minutes with 60 awake gives 87.5, truncated to
        // 87. A total of zero returns 0 instead of dividing by zero.
        return if (totalMinutes > 0) (100.0 * (totalMinutes - getMinutesOfType(SleepType.Awake)) / totalMinutes).toInt() else 0
    }


    fun toData(): SleepSession {
        return SleepSession.Builder()
                .startDate(DateTime(this.startDate))
                .endDate(DateTime(this.endDate))
                .restingHeartRate(this.restingHeartRate)
                .states(this.states?.map { it.toData() } ?: emptyList())
                .totalAwakeMinutes(getMinutesOfType(SleepType.Awake))
                .totalLightSleepMinutes(getMinutesOfType(SleepType.Light))
                .totalDeepSleepMinutes(getMinutesOfType(SleepType.Deep))
                .totalMinutes(getTotalMinutes())
                .sleepEfficiencyPercentage(getEfficiency())
                .build()
    }

    companion object {
        @JvmStatic
        fun fromData(session: SleepSession): RealmSleepSession {
            val states = session.states.map { RealmSleepState.fromData(it) }.toCollection(RealmList<RealmSleepState>())
            return RealmSleepSession(session.startDate.toDate(),
                    session.endDate.toDate(),
                    session.restingHeartRate,
                    states)
        }
    }
}
