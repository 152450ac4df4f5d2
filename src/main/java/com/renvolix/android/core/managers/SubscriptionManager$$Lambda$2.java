/*
 * Action1 that forwards each Heartrate to the captured SubscriptionManager's
 * _lambda$getHeartRateStreamSubscriber$1, the counterpart of the $0 handler used by Lambda$1.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.protomod.Heartrate;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$2 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$2(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        return new SubscriptionManager$$Lambda$2(subscriptionManager);
    }

    /**
     * Returns nothing, so any effect lives in the manager, and a non-Heartrate item fails the cast
     * before reaching it.
     */
    public void call(Object obj) {
        this.subscriptionManager._lambda$getHeartRateStreamSubscriber$1((Heartrate) obj);
    }
}
