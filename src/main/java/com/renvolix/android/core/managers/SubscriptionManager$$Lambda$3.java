/*
 * Stateless four-argument combiner that casts three Booleans and a SyncAck and returns the static
 * SubscriptionManager._lambda$getCompleteSyncObservable$2 result.
 */
package com.renvolix.android.core.managers;

import com.renvolix.devicesdk.sync.SyncAck;

import rx.functions.Func4;

final class SubscriptionManager$$Lambda$3 implements Func4 {
    private static final SubscriptionManager$$Lambda$3 instance = new SubscriptionManager$$Lambda$3();

    private SubscriptionManager$$Lambda$3() {
    }

    public static Func4 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2, Object obj3, Object obj4) {
        // Argument positions matter: the first three must be Boolean and the fourth a SyncAck, or
        // a cast throws.
        return SubscriptionManager._lambda$getCompleteSyncObservable$2((Boolean) obj, (Boolean) obj2, (Boolean) obj3, (SyncAck) obj4);
    }
}
