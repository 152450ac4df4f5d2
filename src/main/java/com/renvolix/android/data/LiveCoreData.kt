/*
 * Base for LiveData fed by a core service stream, holding the service weakly so this object does
 * not keep it alive.
 */
package com.renvolix.android.data

import com.renvolix.android.services.CoreService

import java.lang.ref.WeakReference

abstract class LiveCoreData<T>(coreService: CoreService?) : LiveRxData<T>() {
    protected var mCoreService: WeakReference<CoreService?>

    init {
        mCoreService = WeakReference(coreService)
    }

    fun setCoreService(coreService: CoreService?){
        // Kotlin's != compares with equals, so passing the same service again skips the
        // resubscribe.
        if( mCoreService.get() != coreService) {
            mCoreService = WeakReference(coreService)
            updateObservers()
        }
    }
}
