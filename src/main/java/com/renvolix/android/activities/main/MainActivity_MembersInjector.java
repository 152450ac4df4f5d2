/*
 * Fills the injectable fields of a MainActivity from seven providers. The constructor, or the
 * create factory that calls it, stores each provider once. injectMembers then calls get() on every
 * provider and assigns each result to the matching field on the activity, in the order the fields
 * are declared. The static inject methods each set one field from a provider passed in by the
 * caller. Whether get() hands back a shared or a fresh object is up to each provider, not this
 * class.
 */
package com.renvolix.android.activities.main;

import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.network.DfuClient;
import com.renvolix.android.managers.FirmwareManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks each provider again.
   */
  private final Provider<MainApplication> mApplicationProvider;

  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<RealmStore> mRealmStoreProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<FirmwareManager> mFirmwareManagerProvider;

  private final Provider<DfuClient.DfuApi> mDfuApiProvider;

  private final Provider<SubscriptionManager> mSubscriptionManagerProvider;

  public MainActivity_MembersInjector(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<RealmStore> mRealmStoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<FirmwareManager> mFirmwareManagerProvider,
      Provider<DfuClient.DfuApi> mDfuApiProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and only fails with a NullPointerException when injectMembers calls get() on it.
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mRealmStoreProvider != null;
    this.mRealmStoreProvider = mRealmStoreProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mFirmwareManagerProvider != null;
    this.mFirmwareManagerProvider = mFirmwareManagerProvider;
    assert mDfuApiProvider != null;
    this.mDfuApiProvider = mDfuApiProvider;
    assert mSubscriptionManagerProvider != null;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
  }

  /**
   * Returns the same object as the constructor, typed as the MembersInjector interface so callers
   * depend only on injectMembers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<RealmStore> mRealmStoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<FirmwareManager> mFirmwareManagerProvider,
      Provider<DfuClient.DfuApi> mDfuApiProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider) {
    return new MainActivity_MembersInjector(
        mApplicationProvider,
        mDatastoreProvider,
        mRealmStoreProvider,
        mSharedPreferencesProvider,
        mFirmwareManagerProvider,
        mDfuApiProvider,
        mSubscriptionManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before any provider is asked, so no get() call is made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must be non-private members of MainActivity that this
    // package can reach.
    instance.mApplication = mApplicationProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
    instance.mRealmStore = mRealmStoreProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
    instance.mDfuApi = mDfuApiProvider.get();
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do no null check on the instance, so a null
   * activity ends in a NullPointerException at the assignment.
   */
  public static void injectMApplication(
      MainActivity instance, Provider<MainApplication> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMDatastore(
      MainActivity instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMRealmStore(
      MainActivity instance, Provider<RealmStore> mRealmStoreProvider) {
    instance.mRealmStore = mRealmStoreProvider.get();
  }

  public static void injectMSharedPreferences(
      MainActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMFirmwareManager(
      MainActivity instance, Provider<FirmwareManager> mFirmwareManagerProvider) {
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }

  /**
   * Sets only mDfuApi; the other six fields are left as they were.
   */
  public static void injectMDfuApi(MainActivity instance, Provider<DfuClient.DfuApi> mDfuApiProvider) {
    instance.mDfuApi = mDfuApiProvider.get();
  }

  public static void injectMSubscriptionManager(
      MainActivity instance, Provider<SubscriptionManager> mSubscriptionManagerProvider) {
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
  }
}
