/*
 * Stateless Func1 that casts a SyncData item and returns the static
 * SubscriptionManager._lambda$getWorkoutsObservable$17 result.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.data.sync.SyncData;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$20 implements Func1 {
    private static final SubscriptionManager$$Lambda$20 instance = new SubscriptionManager$$Lambda$20();

    private SubscriptionManager$$Lambda$20() {
    }

    public static Func1 lambdaFactory$() {
        // One shared instance is returned each time.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getWorkoutsObservable$17((SyncData) obj);
    }
}
