/*
 * Exposes the core service's battery level stream as LiveData, dropping any value equal to the one
 * just before.
 */
package com.renvolix.android.data

import com.renvolix.android.core.models.data.BatteryState
import com.renvolix.android.services.CoreService

import rx.Observable

class LiveBatteryState(coreService: CoreService? = null) : LiveCoreData<BatteryState>(coreService) {
    override val rxObservable: Observable<BatteryState>?
        get() = mCoreService.get()?.batteryLevelObservable?.distinctUntilChanged()
}
