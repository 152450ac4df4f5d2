/*
 * Bridges an RxJava stream into LiveData, subscribing while observers are active and setting each
 * item as the value on the main thread.
 */
package com.renvolix.android.data

import android.arch.lifecycle.LiveData

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

abstract class LiveRxData<T> : LiveData<T>() {

    private var mSubscription: Subscription? = null

    abstract val rxObservable: Observable<T>?

    override fun onActive() {
        mSubscription = rxObservable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext({ mValue -> value = mValue })
                ?.subscribe()
    }

    /**
     * Tears down and rebuilds the subscription so a swapped source takes effect at once.
     */
    protected fun updateObservers() {
        if (hasActiveObservers()) {
            onInactive()
            onActive()
        }
    }

    override fun onInactive() {
        mSubscription?.unsubscribe()
    }
}
