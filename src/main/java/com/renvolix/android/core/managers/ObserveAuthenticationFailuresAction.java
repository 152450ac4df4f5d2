/*
 * Routes each object delivered to this RxJava Action1 into the bound SubscriptionManager's
 * _lambda$observeAuthenticationFailures$33 after casting it to Throwable. lambdaFactory$ creates a
 * new action on every call and captures the given manager. An item that is not a Throwable fails
 * the cast before the manager sees it.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import rx.functions.Action1;

// _lambda$observeAuthenticationFailures$33
final class ObserveAuthenticationFailuresAction implements Action1
{
  // M: Manager instance
  @NonNull
  private final SubscriptionManager manager;

  // C: Constructor instance
  private ObserveAuthenticationFailuresAction(@NonNull SubscriptionManager manager)
  {
    this.manager = manager;
  }

  // M: Action instance
  public static Action1 lambdaFactory$(@NonNull SubscriptionManager manager)
  {
    return new ObserveAuthenticationFailuresAction(manager);
  }

  // O: Action1
  @Override
  public void call(Object o)
  {
    this.manager._lambda$observeAuthenticationFailures$33((Throwable) o);
  }
}
