/*
 * Stateless Func1 that maps a Replication.ChangeEvent to the static
 * SubscriptionManager._lambda$observeAuthenticationFailures$30 result.
 */
package com.renvolix.android.core.managers;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$36 implements Func1 {
    private static final SubscriptionManager$$Lambda$36 instance = new SubscriptionManager$$Lambda$36();

    private SubscriptionManager$$Lambda$36() {
    }

    public static Func1 lambdaFactory$() {
        // With no state held, one shared instance is returned.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$observeAuthenticationFailures$30((Replication.ChangeEvent) obj);
    }
}
