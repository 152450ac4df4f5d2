/*
 * Fills OnboardingCreateProfileActivity's three injected fields, shared preferences, datastore and
 * authenticator, from providers stored at construction. injectMembers rejects a null activity,
 * then calls get() on each provider and assigns the results in field order. The static methods
 * each set one field from a provider the caller passes in.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingCreateProfileActivity_MembersInjector
    implements MembersInjector<OnboardingCreateProfileActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again.
   */
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<Authenticator> mAuthenticatorProvider;

  public OnboardingCreateProfileActivity_MembersInjector(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<Authenticator> mAuthenticatorProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider fails later at
    // get().
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
  }

  public static MembersInjector<OnboardingCreateProfileActivity> create(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<Authenticator> mAuthenticatorProvider) {
    return new OnboardingCreateProfileActivity_MembersInjector(
        mSharedPreferencesProvider, mDatastoreProvider, mAuthenticatorProvider);
  }

  @Override
  public void injectMembers(OnboardingCreateProfileActivity instance) {
    // The null check comes before any provider is called, so a null activity triggers no get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  /**
   * No null check on the instance here, so a null activity ends in a NullPointerException at the
   * assignment.
   */
  public static void injectMSharedPreferences(
      OnboardingCreateProfileActivity instance,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMDatastore(
      OnboardingCreateProfileActivity instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMAuthenticator(
      OnboardingCreateProfileActivity instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }
}
