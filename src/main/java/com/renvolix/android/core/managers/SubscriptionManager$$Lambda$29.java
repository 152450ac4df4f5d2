/*
 * Action1 bound to one SubscriptionManager that forwards each ProfileModel to that manager's
 * _lambda$observeProfileChanges$25.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.ProfileModel;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$29 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$29(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        // Each call makes a new wrapper for the given manager, unlike the shared instance in
        // Lambda$28.
        return new SubscriptionManager$$Lambda$29(subscriptionManager);
    }

    public void call(Object obj) {
        this.subscriptionManager._lambda$observeProfileChanges$25((ProfileModel) obj);
    }
}
