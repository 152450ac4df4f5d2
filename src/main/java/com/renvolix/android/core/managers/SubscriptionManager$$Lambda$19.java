/*
 * Func1 bound to one SubscriptionManager that maps a List to the result of that manager's
 * _lambda$getDaysObservable$16.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$19 implements Func1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$19(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Every call yields a new instance tied to the given manager.
        return new SubscriptionManager$$Lambda$19(subscriptionManager);
    }

    public Object call(Object obj) {
        return this.subscriptionManager._lambda$getDaysObservable$16((List) obj);
    }
}
