/*
 * Two-argument RxJava combiner that hands a Map and a List to the captured SubscriptionManager's
 * _lambda$getDaysObservable$15 and returns its result.
 */
package com.renvolix.android.core.managers;

import java.util.List;
import java.util.Map;

import rx.functions.Func2;

final class SubscriptionManager$$Lambda$18 implements Func2 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$18(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func2 lambdaFactory$(SubscriptionManager subscriptionManager) {
        return new SubscriptionManager$$Lambda$18(subscriptionManager);
    }

    /**
     * Argument order is fixed: the first must be a Map and the second a List, otherwise the casts
     * throw ClassCastException.
     */
    public Object call(Object obj, Object obj2) {
        return this.subscriptionManager._lambda$getDaysObservable$15((Map) obj, (List) obj2);
    }
}
