/*
 * Feeds each Heartrate that reaches this RxJava Action1 into the SubscriptionManager captured at
 * construction, through _lambda$getHeartRateStreamSubscriber$0.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.protomod.Heartrate;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$1 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$1(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        return new SubscriptionManager$$Lambda$1(subscriptionManager);
    }

    /**
     * The raw Object is cast to Heartrate first, so an item of any other type throws
     * ClassCastException and the manager is never called.
     */
    public void call(Object obj) {
        this.subscriptionManager._lambda$getHeartRateStreamSubscriber$0((Heartrate) obj);
    }
}
