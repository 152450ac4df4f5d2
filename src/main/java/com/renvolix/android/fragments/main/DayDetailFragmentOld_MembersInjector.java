/*
 * Fills the four dependency fields of a DayDetailFragmentOld from providers held since
 * construction. create is a static shortcut for the constructor. injectMembers asks each provider
 * for a value in a fixed order and writes it straight into the fragment's fields, and the four
 * static inject methods do the same for one field with a provider the caller passes. No
 * per-fragment state is kept, so one injector can fill any number of fragments.
 */
package com.renvolix.android.fragments.main;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayDetailFragmentOld_MembersInjector implements MembersInjector<DayDetailFragmentOld> {
  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<RealmStore> mRealmStoreProvider;

  private final Provider<PaiManager> mPaiManagerProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public DayDetailFragmentOld_MembersInjector(
      Provider<Datastore> mDatastoreProvider,
      Provider<RealmStore> mRealmStoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException only when injectMembers calls get on it.
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mRealmStoreProvider != null;
    this.mRealmStoreProvider = mRealmStoreProvider;
    assert mPaiManagerProvider != null;
    this.mPaiManagerProvider = mPaiManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<DayDetailFragmentOld> create(
      Provider<Datastore> mDatastoreProvider,
      Provider<RealmStore> mRealmStoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new DayDetailFragmentOld_MembersInjector(
        mDatastoreProvider, mRealmStoreProvider, mPaiManagerProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DayDetailFragmentOld instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned above it stay set and those below it stay unset.
    instance.mDatastore = mDatastoreProvider.get();
    instance.mRealmStore = mRealmStoreProvider.get();
    instance.mPaiManager = mPaiManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * This method has no null check, unlike injectMembers, so a null fragment ends in a plain
   * NullPointerException.
   */
  public static void injectMDatastore(
      DayDetailFragmentOld instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMRealmStore(
      DayDetailFragmentOld instance, Provider<RealmStore> mRealmStoreProvider) {
    instance.mRealmStore = mRealmStoreProvider.get();
  }

  public static void injectMPaiManager(
      DayDetailFragmentOld instance, Provider<PaiManager> mPaiManagerProvider) {
    instance.mPaiManager = mPaiManagerProvider.get();
  }

  public static void injectMSharedPreferences(
      DayDetailFragmentOld instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
