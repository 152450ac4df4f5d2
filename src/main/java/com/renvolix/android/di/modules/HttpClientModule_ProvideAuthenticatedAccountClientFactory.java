/*
 * Dagger factory for the token-carrying AccountApi: each get() fetches the Authenticator from its
 * provider and passes it to HttpClientModule.provideAuthenticatedAccountClient. Nothing is cached
 * here, so every call builds a new Retrofit service and OkHttpClient.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientModule_ProvideAuthenticatedAccountClientFactory implements Factory<AccountClient.AuthenticatedAccountApi> {
  private final HttpClientModule module;

  private final Provider<Authenticator> authenticatorProvider;

  public HttpClientModule_ProvideAuthenticatedAccountClientFactory(
      HttpClientModule module, Provider<Authenticator> authenticatorProvider) {
    assert module != null;
    this.module = module;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public AccountClient.AuthenticatedAccountApi get() {
    // A null service from the module is rejected with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        module.provideAuthenticatedAccountClient(authenticatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountClient.AuthenticatedAccountApi> create(HttpClientModule module,
      Provider<Authenticator> authenticatorProvider) {
    return new HttpClientModule_ProvideAuthenticatedAccountClientFactory(module, authenticatorProvider);
  }
}
