/*
 * Lets Dagger supply GraphHelper instances. It holds one provider for the Context and one for the
 * Datastore, and each get() call pulls a value from both and builds a new GraphHelper, so this
 * factory caches nothing.
 */
package com.renvolix.android.utils;

import android.content.Context;

import com.renvolix.android.core.interfaces.Datastore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphHelper_Factory implements Factory<GraphHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Datastore> datastoreProvider;

  /**
   * These null checks are Java asserts, which run only when assertions are enabled. Otherwise null
   * providers are stored and fail later, inside get().
   */
  public GraphHelper_Factory(Provider<Context> contextProvider, Provider<Datastore> datastoreProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public GraphHelper get() {  
    return new GraphHelper(contextProvider.get(), datastoreProvider.get());
  }

  public static Factory<GraphHelper> create(Provider<Context> contextProvider, Provider<Datastore> datastoreProvider) {  
    return new GraphHelper_Factory(contextProvider, datastoreProvider);
  }
}
