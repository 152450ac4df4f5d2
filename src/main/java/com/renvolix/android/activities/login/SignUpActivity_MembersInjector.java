/*
 * Fills SignUpActivity's three dependency fields from Dagger providers. A component builds the
 * injector through create, passing one Provider per field. injectMembers then calls get on each
 * provider and writes the result straight into the activity's package-visible fields, and each
 * static inject method does the same for a single field. The injector holds only the providers, so
 * one instance can serve many activities.
 */
package com.renvolix.android.activities.login;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public SignUpActivity_MembersInjector(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at its first get.
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mAuthenticatedAccountApiProvider != null;
    this.mAuthenticatedAccountApiProvider = mAuthenticatedAccountApiProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new SignUpActivity_MembersInjector(
        mAuthenticatorProvider,
        mAuthenticatedAccountApiProvider,
        mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // A null activity is rejected before any provider is asked, so no dependency is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether two activities share an object depends on
    // the provider's scope, not on this class.
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mAuthenticatedAccountApi = mAuthenticatedAccountApiProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Sets one field without building an injector, reading the provider once.
   */
  public static void injectMAuthenticator(
      SignUpActivity instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  public static void injectMAuthenticatedAccountApi(
      SignUpActivity instance,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider) {
    instance.mAuthenticatedAccountApi = mAuthenticatedAccountApiProvider.get();
  }

  public static void injectMSharedPreferences(
      SignUpActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
