/*
 * Action1 bound to one SubscriptionManager that forwards each List to that manager's
 * _lambda$observePaiDailySummaryChanges$29.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$35 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$35(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // A separate wrapper is created per call for the manager supplied.
        return new SubscriptionManager$$Lambda$35(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$observePaiDailySummaryChanges$29((List) obj);
    }
}
