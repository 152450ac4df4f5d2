/*
 * Stateless Func1 that maps a Replication.ChangeEvent to whatever the static
 * SubscriptionManager._lambda$getSingleForReplication$9 returns.
 */
package com.renvolix.android.core.managers;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$11 implements Func1 {
    private static final SubscriptionManager$$Lambda$11 instance = new SubscriptionManager$$Lambda$11();

    private SubscriptionManager$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // Func1 is used raw here, so the result comes back as Object and the caller must know its
        // real type.
        return SubscriptionManager._lambda$getSingleForReplication$9((Replication.ChangeEvent) obj);
    }
}
