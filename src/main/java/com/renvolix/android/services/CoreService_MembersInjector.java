/*
 * Fills CoreService's four injectable fields from Dagger providers. The constructor or create
 * captures one provider per field. injectMembers then calls get() on each provider in a fixed
 * order and assigns the result. Each static inject method sets one field from a provider the
 * caller passes in. Because fields are assigned directly, CoreService's fields must be visible
 * from this package.
 */
package com.renvolix.android.services;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.SubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoreService_MembersInjector implements MembersInjector<CoreService> {
  private final Provider<Datastore> mDatastoreProvider;
  private final Provider<PaiManager> mPaiManagerProvider;
  private final Provider<SubscriptionManager> mSubscriptionManagerProvider;
  private final Provider<SharedPreferences> mSharedPrefsProvider;

  public CoreService_MembersInjector(
      Provider<Datastore> mDatastoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider,
      Provider<SharedPreferences> mSharedPrefsProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails later with NullPointerException on get().
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mPaiManagerProvider != null;
    this.mPaiManagerProvider = mPaiManagerProvider;
    assert mSubscriptionManagerProvider != null;
    this.mSubscriptionManagerProvider = mSubscriptionManagerProvider;
    assert mSharedPrefsProvider != null;
    this.mSharedPrefsProvider = mSharedPrefsProvider;
  }

  public static MembersInjector<CoreService> create(
      Provider<Datastore> mDatastoreProvider,
      Provider<PaiManager> mPaiManagerProvider,
      Provider<SubscriptionManager> mSubscriptionManagerProvider,
      Provider<SharedPreferences> mSharedPrefsProvider) {
    return new CoreService_MembersInjector(mDatastoreProvider, mPaiManagerProvider, mSubscriptionManagerProvider, mSharedPrefsProvider);
  }

  @Override
  public void injectMembers(CoreService instance) {
    // A null target fails fast with an explicit message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs at injection time, so whether each service gets a shared or a new value is
    // decided by the provider's scoping.
    instance.mDatastore = mDatastoreProvider.get();
    instance.mPaiManager = mPaiManagerProvider.get();
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
    instance.mSharedPrefs = mSharedPrefsProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check the instance, so a null instance throws
   * NullPointerException after the provider's get() has already run.
   */
  public static void injectMDatastore(CoreService instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMPaiManager(CoreService instance, Provider<PaiManager> mPaiManagerProvider) {
    instance.mPaiManager = mPaiManagerProvider.get();
  }

  public static void injectMSubscriptionManager(CoreService instance,
      Provider<SubscriptionManager> mSubscriptionManagerProvider) {
    instance.mSubscriptionManager = mSubscriptionManagerProvider.get();
  }

  public static void injectMSharedPrefs(CoreService instance, Provider<SharedPreferences> mSharedPrefsProvider) {
    instance.mSharedPrefs = mSharedPrefsProvider.get();
  }
}
