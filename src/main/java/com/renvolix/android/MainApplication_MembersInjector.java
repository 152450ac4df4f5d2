/*
 * Fills MainApplication's two @Inject fields from Dagger providers. injectMembers checks the
 * instance for null and then assigns both fields. The static helpers assign one field each, with
 * no null check. Each assignment calls the provider's get at the time of injection.
 */
package com.renvolix.android;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<Authenticator> mAuthenticatorProvider;
  private final Provider<SharedPreferences> mSharedPrefsProvider;

  public MainApplication_MembersInjector(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPrefsProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider is stored and fails
    // later, when get is called.
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mSharedPrefsProvider != null;
    this.mSharedPrefsProvider = mSharedPrefsProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPrefsProvider) {
    return new MainApplication_MembersInjector(mAuthenticatorProvider, mSharedPrefsProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // This gives a clear message instead of a bare NullPointerException from the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mSharedPrefs = mSharedPrefsProvider.get();
  }

  public static void injectMAuthenticator(
      MainApplication instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  public static void injectMSharedPrefs(
      MainApplication instance, Provider<SharedPreferences> mSharedPrefsProvider) {
    instance.mSharedPrefs = mSharedPrefsProvider.get();
  }
}
