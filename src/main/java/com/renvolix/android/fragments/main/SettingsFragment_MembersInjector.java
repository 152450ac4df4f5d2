/*
 * Fills the three injected fields of a SettingsFragment (the application, the datastore and the
 * shared preferences) from providers supplied at construction. injectMembers sets all three in one
 * call. The static inject methods each set one field from a provider the caller passes in, and
 * bypass the stored providers.
 */
package com.renvolix.android.fragments.main;

import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.interfaces.Datastore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<MainApplication> mApplicationProvider;

  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public SettingsFragment_MembersInjector(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails with NullPointerException when injectMembers calls get on it.
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new SettingsFragment_MembersInjector(
        mApplicationProvider, mDatastoreProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no provider runs
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns on this call; whether that is a shared or a
    // new instance is up to the provider.
    instance.mApplication = mApplicationProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers have no explicit null check, so a null instance
   * surfaces as a plain NullPointerException from the field write.
   */
  public static void injectMApplication(
      SettingsFragment instance, Provider<MainApplication> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMDatastore(
      SettingsFragment instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMSharedPreferences(
      SettingsFragment instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
