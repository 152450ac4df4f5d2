/*
 * Fills four fields of a HomeFragmentOld from providers kept since construction: the application
 * object, the datastore, shared preferences and the PaiManager. injectMembers rejects a null
 * fragment and then writes all four in that order. The static inject methods each set one field
 * from a provider the caller supplies, without that null check. No state is kept per fragment, so
 * one injector can serve many fragments.
 */
package com.renvolix.android.fragments.main;

import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentOld_MembersInjector implements MembersInjector<HomeFragmentOld> {
  private final Provider<MainApplication> mApplicationProvider;

  private final Provider<Datastore> mDatastoreProvider;

  private final Provider<SharedPreferences> mSharedPrefsProvider;

  private final Provider<PaiManager> mPaiManagerProvider;

  public HomeFragmentOld_MembersInjector(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPrefsProvider,
      Provider<PaiManager> mPaiManagerProvider) {
    // These asserts run only with assertions enabled; without them a null provider is stored and
    // fails at get time during injection.
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
    assert mSharedPrefsProvider != null;
    this.mSharedPrefsProvider = mSharedPrefsProvider;
    assert mPaiManagerProvider != null;
    this.mPaiManagerProvider = mPaiManagerProvider;
  }

  public static MembersInjector<HomeFragmentOld> create(
      Provider<MainApplication> mApplicationProvider,
      Provider<Datastore> mDatastoreProvider,
      Provider<SharedPreferences> mSharedPrefsProvider,
      Provider<PaiManager> mPaiManagerProvider) {
    return new HomeFragmentOld_MembersInjector(mApplicationProvider, mDatastoreProvider, mSharedPrefsProvider, mPaiManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragmentOld instance) {
    // Rejecting null up front means no provider is asked for a value when there is no fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in order, so a provider that throws leaves the earlier fields set and the
    // later ones untouched.
    instance.mApplication = mApplicationProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
    instance.mSharedPrefs = mSharedPrefsProvider.get();
    instance.mPaiManager = mPaiManagerProvider.get();
  }

  /**
   * A null instance here gives a plain NullPointerException instead of the message used in
   * injectMembers.
   */
  public static void injectMApplication(
      HomeFragmentOld instance, Provider<MainApplication> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMDatastore(
      HomeFragmentOld instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }

  public static void injectMSharedPrefs(
      HomeFragmentOld instance, Provider<SharedPreferences> mSharedPrefsProvider) {
    instance.mSharedPrefs = mSharedPrefsProvider.get();
  }

  public static void injectMPaiManager(
      HomeFragmentOld instance, Provider<PaiManager> mPaiManagerProvider) {
    instance.mPaiManager = mPaiManagerProvider.get();
  }
}
