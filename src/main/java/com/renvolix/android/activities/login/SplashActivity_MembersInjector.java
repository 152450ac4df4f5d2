/*
 * Fills SplashActivity's four dependency fields from Dagger providers. create builds the injector
 * from one Provider per field. injectMembers calls get on each provider in a fixed order and
 * writes into the activity's package-visible fields, and each static inject method sets one field
 * on its own. SplashActivity's onCreate reads mDatastore and mAuthenticator, so injection has to
 * be done before it reaches that point.
 */
package com.renvolix.android.activities.login;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.SubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<SubscriptionManager> mSubscriptionManagerProvider;

  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public SplashActivity_MembersInjector(
      Provider<Datastore> mDatastoreProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These checks run only with assertions enabled; without them a null provider is kept and
    // fails at its first get.
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mSubscriptionManagerProvider != null;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Datastore> mDatastoreProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new SplashActivity_MembersInjector(
        mDatastoreProvider,
        mSubscriptionManagerProvider,
        mAuthenticatorProvider,
        mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects a null activity before any provider is called, so no dependency is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked anew on each call, so whether activities share an object depends on
    // the providers' scope.
    instance.mDatastore = mDatastoreProvider.get();
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
    instance.mAuthenticator = mAuthenticatorProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Sets a single field without an injector instance, reading the provider once.
   */
  public static void injectMDatastore(
      SplashActivity instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMSubscriptionManager(
      SplashActivity instance, Provider<SubscriptionManager> mSubscriptionManagerProvider) {
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
  }

  public static void injectMAuthenticator(
      SplashActivity instance, Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  public static void injectMSharedPreferences(
      SplashActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
