/*
 * Fills four fields of a DebugDialogFragment from providers: a RealmStore, a PaiManager, a
 * Datastore and SharedPreferences. The constructor or create stores the providers, and
 * injectMembers calls get() on each in a fixed order and assigns the results. Each static inject
 * method sets one field from a provider passed to it. Every injection asks its provider again, so
 * whether the same object comes back depends on that provider.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugDialogFragment_MembersInjector
    implements MembersInjector<DebugDialogFragment> {
  private final Provider<RealmStore> mRealmStoreProvider;

  private final Provider<PaiManager> mPaiManagerProvider;

  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public DebugDialogFragment_MembersInjector(
      Provider<RealmStore> mRealmStoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is accepted
    // here and fails later with a NullPointerException in injectMembers.
    assert mRealmStoreProvider != null;
    this.mRealmStoreProvider = mRealmStoreProvider;
    assert mPaiManagerProvider != null;
    this.mPaiManagerProvider = mPaiManagerProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<DebugDialogFragment> create(
      Provider<RealmStore> mRealmStoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new DebugDialogFragment_MembersInjector(
        mRealmStoreProvider, mPaiManagerProvider, mDatastoreProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DebugDialogFragment instance) {
    // The explicit check gives a clear message, instead of failing at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmStore = mRealmStoreProvider.get();
    instance.mPaiManager = mPaiManagerProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null, so a null instance fails on the
   * assignment.
   */
  public static void injectMRealmStore(
      DebugDialogFragment instance, Provider<RealmStore> mRealmStoreProvider) {
    instance.mRealmStore = mRealmStoreProvider.get();
  }

  public static void injectMPaiManager(
      DebugDialogFragment instance, Provider<PaiManager> mPaiManagerProvider) {
    instance.mPaiManager = mPaiManagerProvider.get();
  }

  public static void injectMDatastore(
      DebugDialogFragment instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMSharedPreferences(
      DebugDialogFragment instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
