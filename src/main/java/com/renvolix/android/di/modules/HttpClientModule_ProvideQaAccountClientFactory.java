/*
 * Supplies AccountClient.AccountApi from HttpClientModule.provideQaAccountClient. It has the same
 * shape as the production account factory and differs only in which module method get() calls.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideQaAccountClientFactory implements Factory<AccountClient.AccountApi> {
  private final HttpClientModule module;

  public HttpClientModule_ProvideQaAccountClientFactory(HttpClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountClient.AccountApi get() {  
    // A null return from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideQaAccountClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountClient.AccountApi> create(HttpClientModule module) {  
    return new HttpClientModule_ProvideQaAccountClientFactory(module);
  }
}
