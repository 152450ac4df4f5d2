/*
 * Supplies GroupClient.GroupApi by passing the Authenticator from its provider to
 * HttpClientModule.provideGroupClient. Nothing is resolved at construction. Each get() asks the
 * provider for an Authenticator and calls the module again, so any reuse of the result depends on
 * the module and provider.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.GroupClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientModule_ProvideGroupClientFactory implements Factory<GroupClient.GroupApi> {
  private final HttpClientModule module;
  private final Provider<Authenticator> authManagerProvider;

  public HttpClientModule_ProvideGroupClientFactory(HttpClientModule module, Provider<Authenticator> authManagerProvider) {  
    assert module != null;
    this.module = module;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GroupClient.GroupApi get() {  
    // A null GroupApi from the module becomes a NullPointerException here, so dependents never
    // receive null.
    return Preconditions.checkNotNull(
        module.provideGroupClient(authManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupClient.GroupApi> create(HttpClientModule module, Provider<Authenticator> authManagerProvider) {  
    return new HttpClientModule_ProvideGroupClientFactory(module, authManagerProvider);
  }
}
