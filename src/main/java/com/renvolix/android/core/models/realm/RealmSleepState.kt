/*
 * Converts between the SleepState data model and a Realm-stored form that keeps the sleep type as
 * its enum constant name, defaulting to Awake with zero minutes.
 */
package com.renvolix.android.core.models.realm

import com.renvolix.android.core.models.data.SleepState
import com.renvolix.android.core.models.enums.SleepType

import io.realm.RealmObject
import io.realm.annotations.Required

import kotlin.jvm.JvmStatic

open class RealmSleepState(
    @Required var type: String = SleepType.Awake.name,
    var durationMinutes: Int = 0) : RealmObject() {

    fun toData(): SleepState {
        // SleepType.valueOf throws IllegalArgumentException when the stored string is not exactly
        // one of the constant names.
        return SleepState(SleepType.valueOf(type), durationMinutes)
    }

    companion object {

        @JvmStatic
        fun fromData(state: SleepState): RealmSleepState {
            return RealmSleepState(state.type.name, state.durationMinutes)
        }
    }
}
