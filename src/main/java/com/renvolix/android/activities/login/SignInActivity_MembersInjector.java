/*
 * Sets the three @Inject fields of a SignInActivity from Dagger providers. The constructor,
 * reached directly or through create, stores one Provider per field. injectMembers calls get on
 * each provider in field order and throws NullPointerException for a null activity. The static
 * inject methods each set a single field from the provider they are given.
 */
package com.renvolix.android.activities.login;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider;

  public SignInActivity_MembersInjector(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored, and
    // the NullPointerException comes later, at get in injectMembers.
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mAuthenticatedAccountApiProvider != null;
    this.mAuthenticatedAccountApiProvider = mAuthenticatedAccountApiProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider) {
    return new SignInActivity_MembersInjector(
        mAuthenticatorProvider, mSharedPreferencesProvider, mAuthenticatedAccountApiProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get may hand back a new or a shared object, depending on how that provider's
    // binding is scoped.
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mAuthenticatedAccountApi = mAuthenticatedAccountApiProvider.get();
  }

  /**
   * Sets only mAuthenticator and leaves the other fields as they are.
   */
  public static void injectMAuthenticator(
      SignInActivity instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  public static void injectMSharedPreferences(
      SignInActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMAuthenticatedAccountApi(
      SignInActivity instance,
      Provider<AccountClient.AuthenticatedAccountApi> mAuthenticatedAccountApiProvider) {
    instance.mAuthenticatedAccountApi = mAuthenticatedAccountApiProvider.get();
  }
}
