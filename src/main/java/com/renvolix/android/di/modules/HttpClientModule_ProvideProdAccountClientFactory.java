/*
 * Supplies the production AccountClient.AccountApi by passing each get() to
 * HttpClientModule.provideProdAccountClient. That method takes no arguments, so the factory holds
 * only the module.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideProdAccountClientFactory implements Factory<AccountClient.AccountApi> {
  private final HttpClientModule module;

  public HttpClientModule_ProvideProdAccountClientFactory(HttpClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountClient.AccountApi get() {  
    // A null return from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProdAccountClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountClient.AccountApi> create(HttpClientModule module) {  
    return new HttpClientModule_ProvideProdAccountClientFactory(module);
  }
}
