/*
 * Holds calorie, distance and step counts as a persisted Realm object, each defaulting to zero.
 */
package com.renvolix.android.core.models.realm

import io.realm.RealmObject

open class RealmCadence(calories: Int = 0,
                        distance: Int = 0,
                        steps: Int = 0) : RealmObject() {

    var calories: Int = 0
    var distance: Int = 0
    var steps: Int = 0

    /**
     * Copies the constructor arguments into the persisted fields.
     */
    init {
        this.calories = calories
        this.distance = distance
        this.steps = steps
    }
}
