/*
 * Stateless Func1 that casts a SyncData item and returns the static
 * SubscriptionManager._lambda$getSyncAckObservable$23 result.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.data.sync.SyncData;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$27 implements Func1 {
    private static final SubscriptionManager$$Lambda$27 instance = new SubscriptionManager$$Lambda$27();

    private SubscriptionManager$$Lambda$27() {
    }

    public static Func1 lambdaFactory$() {
        // The one shared instance is returned each time.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getSyncAckObservable$23((SyncData) obj);
    }
}
