/*
 * Action1 that passes each List it receives to persistWorkouts on the SubscriptionManager captured
 * at construction.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$21 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$21(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        return new SubscriptionManager$$Lambda$21(subscriptionManager);
    }

    /**
     * Nothing is returned, so the stream's items pass on unchanged and only the manager's state is
     * affected.
     */
    public void call(Object obj) {
        this.subscriptionManager.persistWorkouts((List) obj);
    }
}
