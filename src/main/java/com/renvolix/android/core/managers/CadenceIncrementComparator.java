/*
 * Adapts SubscriptionManager._lambda$null$13 to the raw Comparator interface by casting both
 * arguments to CadenceIncrement and returning that method's result. The comparator holds no state,
 * so lambdaFactory$ always hands out one shared instance.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.data.sync.CadenceIncrement;

import java.util.Comparator;

// _lambda$null$13
final class CadenceIncrementComparator implements Comparator
{
  // M: Instance
  @NonNull
  private static final CadenceIncrementComparator instance = new CadenceIncrementComparator();

  // C: Constructor instance
  private CadenceIncrementComparator(){}

  // M: Comparator instance
  public static Comparator lambdaFactory$() {
    return instance;
  }

  // O: Comparator
  @Override
  public int compare(Object lhs, Object rhs)
  {
    // An argument that is not a CadenceIncrement fails here with a ClassCastException before the
    // delegate runs.
    return SubscriptionManager._lambda$null$13((CadenceIncrement) lhs, (CadenceIncrement) rhs);
  }
}
