/*
 * Stateless Action1 that casts each Replication.ChangeEvent and hands it to the static
 * SubscriptionManager._lambda$getSingleForReplication$8.
 */
package com.renvolix.android.core.managers;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$10 implements Action1 {
    private static final SubscriptionManager$$Lambda$10 instance = new SubscriptionManager$$Lambda$10();

    private SubscriptionManager$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        // No manager is captured, so every caller shares this one instance.
        return instance;
    }

    public void call(Object obj) {
        SubscriptionManager._lambda$getSingleForReplication$8((Replication.ChangeEvent) obj);
    }
}
