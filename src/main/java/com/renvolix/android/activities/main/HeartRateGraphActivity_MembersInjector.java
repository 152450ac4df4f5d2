/*
 * Fills a HeartRateGraphActivity's RealmStore and PaiManager fields from providers supplied at
 * construction. injectMembers null-checks the activity, then sets both fields. The static helpers
 * each set one field from a provider passed in. Values are taken from the providers at injection
 * time.
 */
package com.renvolix.android.activities.main;

import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartRateGraphActivity_MembersInjector implements MembersInjector<HeartRateGraphActivity> {
  private final Provider<RealmStore> mRealmStoreProvider;

  private final Provider<PaiManager> mPaiManagerProvider;

  public HeartRateGraphActivity_MembersInjector(
      Provider<RealmStore> mRealmStoreProvider, Provider<PaiManager> mPaiManagerProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get().
    assert mRealmStoreProvider != null;
    this.mRealmStoreProvider = mRealmStoreProvider;
    assert mPaiManagerProvider != null;
    this.mPaiManagerProvider = mPaiManagerProvider;
  }

  public static MembersInjector<HeartRateGraphActivity> create(
      Provider<RealmStore> mRealmStoreProvider, Provider<PaiManager> mPaiManagerProvider) {
    return new HeartRateGraphActivity_MembersInjector(mRealmStoreProvider, mPaiManagerProvider);
  }

  @Override
  public void injectMembers(HeartRateGraphActivity instance) {
    // A null activity is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmStore = mRealmStoreProvider.get();
    instance.mPaiManager = mPaiManagerProvider.get();
  }

  /**
   * These helpers skip the null check, so a null instance throws a plain NullPointerException on
   * assignment.
   */
  public static void injectMRealmStore(
      HeartRateGraphActivity instance, Provider<RealmStore> mRealmStoreProvider) {
    instance.mRealmStore = mRealmStoreProvider.get();
  }

  public static void injectMPaiManager(
      HeartRateGraphActivity instance, Provider<PaiManager> mPaiManagerProvider) {
    instance.mPaiManager = mPaiManagerProvider.get();
  }
}
