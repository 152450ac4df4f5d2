/*
 * Exposes the core service's connection state stream as LiveData, dropping any state equal to the
 * one just before.
 */
package com.renvolix.android.data

import com.renvolix.android.core.sdk.DeviceState
import com.renvolix.android.services.CoreService

import rx.Observable

class LiveConnectionState(coreService: CoreService? = null) : LiveCoreData<DeviceState>(coreService) {

    override val rxObservable: Observable<DeviceState>?
        get() = mCoreService.get()?.connectionStateObservable?.distinctUntilChanged()
}
