/*
 * Action1 bound to one SubscriptionManager that passes each List to that manager's
 * _lambda$getHeartRatesObservable$20.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$24 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$24(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Each call builds a separate wrapper around the given manager.
        return new SubscriptionManager$$Lambda$24(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$getHeartRatesObservable$20((List) obj);
    }
}
