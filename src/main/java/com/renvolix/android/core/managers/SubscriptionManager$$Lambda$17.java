/*
 * Func1 holding one SubscriptionManager, mapping a List to that manager's
 * createCadenceIncrementsObservable result.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$17 implements Func1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$17(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Func1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // A fresh wrapper is built per call, bound to whichever manager is passed.
        return new SubscriptionManager$$Lambda$17(subscriptionManager);
    }

    public Object call(Object obj) {
        return this.subscriptionManager.createCadenceIncrementsObservable((List) obj);
    }
}
