/*
 * Dagger factory for the "dev" AccountApi: get() calls HttpClientModule.provideDevAccountClient
 * each time, keeping no instance, and turns a null result into NullPointerException.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideDevAccountClientFactory implements Factory<AccountClient.AccountApi> {
  private final HttpClientModule module;

  public HttpClientModule_ProvideDevAccountClientFactory(HttpClientModule module) {
    // Asserts only run with assertions enabled; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountClient.AccountApi get() {
    return Preconditions.checkNotNull(
        module.provideDevAccountClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountClient.AccountApi> create(HttpClientModule module) {
    return new HttpClientModule_ProvideDevAccountClientFactory(module);
  }
}
