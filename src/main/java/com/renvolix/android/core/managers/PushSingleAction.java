package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import rx.functions.Action0;

// _lambda$getPushSingle$6
final class PushSingleAction implements Action0
{
  // M: Manager instance
  @NonNull
  private final SubscriptionManager manager;

  // C: Constructor instance
  private PushSingleAction(@NonNull SubscriptionManager manager)
  {
    this.manager = manager;
  }

  // M: Action instance
  public static Action0 lambdaFactory$(@NonNull SubscriptionManager manager)
  {
    // Each call returns a new action holding the given manager.
    return new PushSingleAction(manager);
  }

  // O: Action0
  @Override
  public void call()
  {
    // The action takes no arguments; all work runs in the bound manager's method each time it
    // fires.
    this.manager._lambda$getPushSingle$6();
  }
}
