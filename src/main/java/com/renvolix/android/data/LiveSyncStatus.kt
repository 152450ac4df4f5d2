/*
 * Exposes the core service's sync status stream as LiveData, dropping any status equal to the one
 * just before.
 */
package com.renvolix.android.data

import com.renvolix.android.core.models.enums.SyncStatus
import com.renvolix.android.services.CoreService

import rx.Observable

class LiveSyncStatus(coreService: CoreService? = null) : LiveCoreData<SyncStatus>(coreService) {
    override val rxObservable: Observable<SyncStatus>?
        get() = mCoreService.get()?.syncStatusObservable?.distinctUntilChanged()
}
