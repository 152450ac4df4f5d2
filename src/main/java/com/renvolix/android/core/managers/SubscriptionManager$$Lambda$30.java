/*
 * Stateless Func1 that turns a List into an Observable emitting its elements in list order and
 * then completing.
 */
package com.renvolix.android.core.managers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class SubscriptionManager$$Lambda$30 implements Func1 {
    private static final SubscriptionManager$$Lambda$30 instance = new SubscriptionManager$$Lambda$30();

    private SubscriptionManager$$Lambda$30() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // For a list [a, b] the stream emits a, then b, then completes, so an empty list completes
        // at once.
        return Observable.from((List) obj);
    }
}
