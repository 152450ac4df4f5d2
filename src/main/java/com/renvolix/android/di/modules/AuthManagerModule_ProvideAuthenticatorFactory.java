/*
 * Dagger factory for the Authenticator binding: get() pulls a Context and the AccountApi from
 * their providers, passes them to AuthManagerModule.provideAuthenticator and rejects a null result
 * with NullPointerException. The factory holds no instance, so each get() builds a new AuthManager
 * and replaces the registered singleton.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthManagerModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final AuthManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountClient.AccountApi> accountApiProvider;

  public AuthManagerModule_ProvideAuthenticatorFactory(
      AuthManagerModule module,
      Provider<Context> contextProvider,
      Provider<AccountClient.AccountApi> accountApiProvider) {
    // These asserts run only with assertions enabled; otherwise a null module or provider is
    // stored and fails with NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountApiProvider != null;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public Authenticator get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticator(contextProvider.get(), accountApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(
      AuthManagerModule module,
      Provider<Context> contextProvider,
      Provider<AccountClient.AccountApi> accountApiProvider) {
    return new AuthManagerModule_ProvideAuthenticatorFactory(
        module, contextProvider, accountApiProvider);
  }
}
