/*
 * Stateless Func1 that casts its input to List and returns the static
 * SubscriptionManager._lambda$getCadenceIncrementsObservable$14 result.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$16 implements Func1 {
    private static final SubscriptionManager$$Lambda$16 instance = new SubscriptionManager$$Lambda$16();

    private SubscriptionManager$$Lambda$16() {
    }

    public static Func1 lambdaFactory$() {
        // The single shared instance is safe to reuse because it has no fields.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$getCadenceIncrementsObservable$14((List) obj);
    }
}
