/*
 * Second stateless mapper over Replication.ChangeEvent, returning the result of the static
 * SubscriptionManager._lambda$getSingleForReplication$10.
 */
package com.renvolix.android.core.managers;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$12 implements Func1 {
    private static final SubscriptionManager$$Lambda$12 instance = new SubscriptionManager$$Lambda$12();

    private SubscriptionManager$$Lambda$12() {
    }

    public static Func1 lambdaFactory$() {
        // Holding no state, the class hands out one shared instance instead of building new ones.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getSingleForReplication$10((Replication.ChangeEvent) obj);
    }
}
