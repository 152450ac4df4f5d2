/*
 * Exposes the stored summary for one chosen day as LiveData, starting at the date on creation;
 * changing the day rebuilds the subscription for active observers.
 */
package com.renvolix.android.data

import com.renvolix.android.core.models.realm.RealmDailySummary
import com.renvolix.android.managers.DataManager

import org.joda.time.LocalDate

import rx.Observable

class LiveSummaryForDay(val dataManager: DataManager) : LiveRxData<RealmDailySummary>() {
    var day: LocalDate = LocalDate.now()
        set(value: LocalDate) {
            field = value
            updateObservers()
        }

    override val rxObservable: Observable<RealmDailySummary>?
        get() = dataManager.observeSummaryForDay(day)
}
