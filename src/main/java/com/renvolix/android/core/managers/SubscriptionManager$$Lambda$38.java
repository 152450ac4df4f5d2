/*
 * Action1 bound to one SubscriptionManager that forwards each BaseAccountResponse to that
 * manager's _lambda$observeAuthenticationFailures$32.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.network.response.BaseAccountResponse;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$38 implements Action1 {
    private final SubscriptionManager subscriptionManager;

    private SubscriptionManager$$Lambda$38(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    public static Action1 lambdaFactory$(SubscriptionManager subscriptionManager) {
        return new SubscriptionManager$$Lambda$38(subscriptionManager);
    }

    /**
     * Nothing is returned, and an item that is not a BaseAccountResponse fails the cast before the
     * manager runs.
     */
    public void call(Object obj) {
        this.subscriptionManager._lambda$observeAuthenticationFailures$32((BaseAccountResponse) obj);
    }
}
