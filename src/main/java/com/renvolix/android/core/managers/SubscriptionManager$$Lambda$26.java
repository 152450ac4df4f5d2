/*
 * Func1 bound to one SubscriptionManager that maps a List to that manager's
 * _lambda$getHeartRatesObservable$22 result.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$26 implements Func1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$26(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // A new object is created per call, bound to the given manager.
        return new SubscriptionManager$$Lambda$26(subscriptionManager);
    }

    public Object call(Object obj) {
        return this.subscriptionManager._lambda$getHeartRatesObservable$22((List) obj);
    }
}
