/*
 * Func1 bound to one SubscriptionManager that turns a List into the result of that manager's
 * createSleepObservable.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$14 implements Func1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$14(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Each call creates a new object tied to the given manager, so mappers built from
        // different managers do not interfere.
        return new SubscriptionManager$$Lambda$14(subscriptionManager);
    }

    public Object call(Object obj) {
        return this.subscriptionManager.createSleepObservable((List) obj);
    }
}
