/*
 * Fills a WelcomeActivity's two injected fields, its authenticator and its shared preferences,
 * from providers handed to the constructor. injectMembers sets both fields in one call after a
 * null check. The two static helpers each set a single field from a provider passed in directly.
 * Every get() call happens at injection time, so the activity holds whatever instance the provider
 * returns at that moment.
 */
package com.renvolix.android.activities.login;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public WelcomeActivity_MembersInjector(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts check something only when assertions are enabled; otherwise a null provider is
    // stored and fails only when get() is first called on it.
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new WelcomeActivity_MembersInjector(mAuthenticatorProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null activity is rejected here with a clear message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check, so a null instance throws a plain
   * NullPointerException on the field write.
   */
  public static void injectMAuthenticator(
      WelcomeActivity instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  public static void injectMSharedPreferences(
      WelcomeActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
