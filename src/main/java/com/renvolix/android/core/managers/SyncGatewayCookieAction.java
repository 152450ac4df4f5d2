/*
 * Hands each object emitted to this RxJava Action1 to the bound SubscriptionManager's
 * _lambda$getSyncGatewayCookie$34 after casting it to BaseAccountResponse. lambdaFactory$ creates
 * a new action for the manager it is given. Any other item type fails with a ClassCastException in
 * call.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import com.renvolix.android.core.network.response.BaseAccountResponse;

import rx.functions.Action1;

// _lambda$getSyncGatewayCookie$34
final class SyncGatewayCookieAction implements Action1
{
  // M: Manager instance
  @NonNull
  private final SubscriptionManager manager;

  // C: Constructor instance
  private SyncGatewayCookieAction(@NonNull SubscriptionManager manager)
  {
    this.manager = manager;
  }

  // M: Action instance
  public static Action1 lambdaFactory$(@NonNull SubscriptionManager manager)
  {
    return new SyncGatewayCookieAction(manager);
  }

  // O: Action1
  @Override
  public void call(Object o)
  {
    this.manager._lambda$getSyncGatewayCookie$34((BaseAccountResponse) o);
  }
}
