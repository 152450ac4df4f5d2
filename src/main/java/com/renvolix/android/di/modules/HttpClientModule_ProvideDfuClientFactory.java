/*
 * Supplies DfuClient.DfuApi to the Dagger graph by handing a Context, taken from the injected
 * provider, to HttpClientModule.provideDfuClient. The constructor and create() only store
 * references, and the Context is fetched again on each get() call.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.network.DfuClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientModule_ProvideDfuClientFactory implements Factory<DfuClient.DfuApi> {
  private final HttpClientModule module;
  private final Provider<Context> contextProvider;

  public HttpClientModule_ProvideDfuClientFactory(HttpClientModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DfuClient.DfuApi get() {  
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of passing null to dependents.
    return Preconditions.checkNotNull(
        module.provideDfuClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DfuClient.DfuApi> create(HttpClientModule module, Provider<Context> contextProvider) {  
    return new HttpClientModule_ProvideDfuClientFactory(module, contextProvider);
  }
}
