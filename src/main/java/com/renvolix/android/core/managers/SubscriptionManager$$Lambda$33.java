/*
 * Stateless Func1 that casts a PaiDailySummaryModel and returns the static
 * SubscriptionManager._lambda$observePaiDailySummaryChanges$27 result.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.PaiDailySummaryModel;

import rx.functions.Func1;

final class SubscriptionManager$$Lambda$33 implements Func1 {
    private static final SubscriptionManager$$Lambda$33 instance = new SubscriptionManager$$Lambda$33();

    private SubscriptionManager$$Lambda$33() {
    }

    public static Func1 lambdaFactory$() {
        // The single instance is reused for every caller.
        return instance;
    }

    public Object call(Object obj) {
        return SubscriptionManager._lambda$observePaiDailySummaryChanges$27((PaiDailySummaryModel) obj);
    }
}
