/*
 * Stateless Func1 that casts a SyncData item and returns what the static
 * SubscriptionManager._lambda$getHeartRatesObservable$18 produces.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.data.sync.SyncData;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$22 implements Func1 {
    private static final SubscriptionManager$$Lambda$22 instance = new SubscriptionManager$$Lambda$22();

    private SubscriptionManager$$Lambda$22() {
    }

    public static Func1 lambdaFactory$() {
        // The class has no fields, so one instance is shared.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getHeartRatesObservable$18((SyncData) obj);
    }
}
