/*
 * Exposes the core service's heart rate stream as LiveData; unlike its siblings, repeated equal
 * readings are all passed on.
 */
package com.renvolix.android.data

import com.renvolix.android.core.models.protomod.Heartrate
import com.renvolix.android.services.CoreService

import rx.Observable

class LiveHeartrate(coreService: CoreService? = null) : LiveCoreData<Heartrate>(coreService) {
   override val rxObservable: Observable<Heartrate>?
        get() = mCoreService.get()?.heartRateObservable
}
