/*
 * Stateless Action1 that casts each ProfileModel and passes it to the static
 * SubscriptionManager._lambda$observeProfileChanges$24.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.ProfileModel;

import rx.functions.Action1;

final class SubscriptionManager$$Lambda$28 implements Action1 {
    private static final SubscriptionManager$$Lambda$28 instance = new SubscriptionManager$$Lambda$28();

    private SubscriptionManager$$Lambda$28() {
    }

    public static Action1 lambdaFactory$() {
        // No fields are held, so every caller gets the same instance.
        return instance;
    }

    public void call(Object obj) {
        SubscriptionManager._lambda$observeProfileChanges$24((ProfileModel) obj);
    }
}
