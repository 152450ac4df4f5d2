/*
 * Stateless Action1 that hands each List to the static
 * SubscriptionManager._lambda$getHeartRatesObservable$21.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$25 implements Action1 {
    private static final SubscriptionManager$$Lambda$25 instance = new SubscriptionManager$$Lambda$25();

    private SubscriptionManager$$Lambda$25() {
    }

    public static Action1 lambdaFactory$() {
        // Because no manager is captured, one instance is shared by all callers.
        return instance;
    }

    public void call(Object obj) {
        SubscriptionManager._lambda$getHeartRatesObservable$21((List) obj);
    }
}
