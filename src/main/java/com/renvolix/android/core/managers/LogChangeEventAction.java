/*
 * Binds one SubscriptionManager to a raw RxJava Action1, so each emitted object is cast to
 * Replication.ChangeEvent and handed to that manager's logChangeEvent. lambdaFactory$ builds a
 * fresh action on each call because each action holds its own manager reference.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Action1;

// logChangeEvent
final class LogChangeEventAction implements Action1
{
  // M: Manager instance
  @NonNull
  private final SubscriptionManager manager;

  // C: Constructor instance
  private LogChangeEventAction(@NonNull SubscriptionManager manager)
  {
    this.manager = manager;
  }

  // M: Action instance
  public static Action1 lambdaFactory$(@NonNull SubscriptionManager manager)
  {
    return new LogChangeEventAction(manager);
  }

  // O: Action1
  @Override
  public void call(Object o)
  {
    this.manager.logChangeEvent((Replication.ChangeEvent) o);
  }
}
