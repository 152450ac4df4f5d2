/*
 * Action1 bound to one SubscriptionManager that forwards each DailySummary to that manager's
 * _lambda$observeDailySummaryChanges$26.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.protomod.DailySummary;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$31 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$31(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // A fresh wrapper is built per call, bound to the manager passed in.
        return new SubscriptionManager$$Lambda$31(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$observeDailySummaryChanges$26((DailySummary) obj);
    }
}
