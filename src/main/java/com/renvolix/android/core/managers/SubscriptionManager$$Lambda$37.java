/*
 * Func1 bound to one SubscriptionManager that maps a Replication.ChangeEvent to that manager's
 * _lambda$observeAuthenticationFailures$31 result.
 */
package com.renvolix.android.core.managers;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$37 implements Func1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$37(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Each call builds a new wrapper around the given manager, since the mapping needs that
        // manager.
        return new SubscriptionManager$$Lambda$37(subscriptionManager);
    }

    public Object call(Object obj) {
        return this.subscriptionManager._lambda$observeAuthenticationFailures$31((Replication.ChangeEvent) obj);
    }
}
