/*
 * Serves as a raw RxJava Func1 that casts each input to Replication.ChangeEvent, maps it through
 * the static SubscriptionManager._lambda$getSingleForReplication$7 and returns that result. Being
 * stateless, it is exposed as one shared instance by lambdaFactory$.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import com.couchbase.lite.replicator.Replication;

import rx.functions.Func1;

// _lambda$getSingleForReplication$7
final class ReplicationSingleFunc implements Func1
{
  // M: Instance
  @NonNull
  private static final ReplicationSingleFunc instance = new ReplicationSingleFunc();

  // C: Constructor instance
  private ReplicationSingleFunc() {}

  // M: Func instance
  public static Func1 lambdaFactory$() {
    return instance;
  }

  // O: Func1
  @Override
  public Object call(Object o)
  {
    return SubscriptionManager._lambda$getSingleForReplication$7((Replication.ChangeEvent) o);
  }
}
