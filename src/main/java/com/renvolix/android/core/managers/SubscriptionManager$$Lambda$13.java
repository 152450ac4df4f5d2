/*
 * Stateless Func1 that casts a SyncData item and returns the value of the static
 * SubscriptionManager._lambda$getSleepObservable$11.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.data.sync.SyncData;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$13 implements Func1 {
    private static final SubscriptionManager$$Lambda$13 instance = new SubscriptionManager$$Lambda$13();

    private SubscriptionManager$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        // The same single instance is returned on every call.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getSleepObservable$11((SyncData) obj);
    }
}
