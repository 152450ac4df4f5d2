/*
 * Stateless Func1 that passes a SyncData item to the static
 * SubscriptionManager._lambda$getCadenceIncrementsObservable$12 and returns its result untouched.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.data.sync.SyncData;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$15 implements Func1 {
    private static final SubscriptionManager$$Lambda$15 instance = new SubscriptionManager$$Lambda$15();

    private SubscriptionManager$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        // No state is held, so one shared instance serves all callers.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getCadenceIncrementsObservable$12((SyncData) obj);
    }
}
