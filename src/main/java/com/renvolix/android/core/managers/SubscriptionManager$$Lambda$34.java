/*
 * Action1 bound to one SubscriptionManager that forwards each List to that manager's
 * _lambda$observePaiDailySummaryChanges$28.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$34 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$34(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Each call returns a new object tied to the given manager.
        return new SubscriptionManager$$Lambda$34(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$observePaiDailySummaryChanges$28((List) obj);
    }
}
