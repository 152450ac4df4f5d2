/*
 * Exposes the data manager's stream of daily summary lists as LiveData, asking for a fresh stream
 * each time observers become active.
 */
package com.renvolix.android.data

import com.renvolix.android.core.models.realm.RealmDailySummary
import com.renvolix.android.managers.DataManager

import rx.Observable

class LiveSummaries(private val dataManager: DataManager) : LiveRxData<List<RealmDailySummary>>() {
    override val rxObservable: Observable<List<RealmDailySummary>>?
        get() = dataManager.observeSummaries()
}
