/*
 * Wraps the static SubscriptionManager._lambda$getCompleteSyncObservable$3 as a raw RxJava Action1
 * that casts each received item to SyncAck before passing it on. Because the action is stateless,
 * lambdaFactory$ always returns one shared instance.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import com.renvolix.devicesdk.sync.SyncAck;

import rx.functions.Action1;

// _lambda$getCompleteSyncObservable$3
final class CompleteSyncAckAction implements Action1
{
  // M: Instance
  @NonNull
  private static final CompleteSyncAckAction instance = new CompleteSyncAckAction();

  // C: Constructor instance
  private CompleteSyncAckAction(){}

  // M: Action instance
  public static Action1 lambdaFactory$() {
    return instance;
  }

  // O: Action1
  @Override
  public void call(Object o)
  {
    SubscriptionManager._lambda$getCompleteSyncObservable$3((SyncAck) o);
  }
}
