/*
 * Stateless Func1 that flattens a List into an Observable of its elements, the same mapping as
 * Lambda$30 in a separate class.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class SubscriptionManager$$Lambda$32 implements Func1 {
    private static final SubscriptionManager$$Lambda$32 instance = new SubscriptionManager$$Lambda$32();

    private SubscriptionManager$$Lambda$32() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // Elements come out in the list's iteration order, followed by completion.
        return Observable.from((List) obj);
    }
}
