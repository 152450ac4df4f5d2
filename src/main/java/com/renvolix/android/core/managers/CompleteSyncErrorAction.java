/*
 * Wraps SubscriptionManager._lambda$getCompleteSyncObservable$4 as a raw RxJava Action1 that casts
 * each received object to Throwable before passing it on. The action keeps no state, so
 * lambdaFactory$ reuses a single instance for every caller.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import rx.functions.Action1;

// _lambda$getCompleteSyncObservable$4
final class CompleteSyncErrorAction implements Action1
{
  // M: Instance
  @NonNull
  private static final CompleteSyncErrorAction instance = new CompleteSyncErrorAction();

  // C: Constructor instance
  private CompleteSyncErrorAction(){}

  // M: Action instance
  public static Action1 lambdaFactory$() {
    return instance;
  }

  // O: Action1
  @Override
  public void call(Object o)
  {
    SubscriptionManager._lambda$getCompleteSyncObservable$4((Throwable) o);
  }
}
