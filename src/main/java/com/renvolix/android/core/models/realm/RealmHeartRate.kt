/*
 * Persists one heart-rate reading paired with its epoch value, both defaulting to zero.
 */
package com.renvolix.android.core.models.realm

import io.realm.RealmObject

open class RealmHeartRate(epoch: Int = 0, heartRate: Int = 0) : RealmObject() {

    var epoch: Int = 0
    var heartRate: Int = 0

    init {
        this.epoch = epoch
        this.heartRate = heartRate
    }
}
