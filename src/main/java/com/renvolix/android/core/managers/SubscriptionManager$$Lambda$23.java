/*
 * Action1 bound to one SubscriptionManager that passes each List to that manager's
 * _lambda$getHeartRatesObservable$19.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$23 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$23(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // A new object is made per call, each tied to the manager passed in.
        return new SubscriptionManager$$Lambda$23(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$getHeartRatesObservable$19((List) obj);
    }
}
