/*
 * Fills the three injected fields of OnboardingTutorialActivity from Dagger providers.
 * injectMembers sets all three together, while each static helper sets one field. Every path calls
 * Provider.get() at the moment of injection, so the activity receives whatever that provider
 * returns at that time.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.interfaces.Datastore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingTutorialActivity_MembersInjector implements MembersInjector<OnboardingTutorialActivity> {
  private final Provider<MainApplication> mApplicationProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<Datastore> mDatastoreProvider;

  public OnboardingTutorialActivity_MembersInjector(
      Provider<MainApplication> mApplicationProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Datastore> mDatastoreProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mDatastoreProvider != null;
    this.mDatastoreProvider = mDatastoreProvider;
  }

  public static MembersInjector<OnboardingTutorialActivity> create(
      Provider<MainApplication> mApplicationProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Datastore> mDatastoreProvider) {
    return new OnboardingTutorialActivity_MembersInjector(
        mApplicationProvider, mSharedPreferencesProvider, mDatastoreProvider);
  }

  @Override
  public void injectMembers(OnboardingTutorialActivity instance) {
    // A null activity fails at once with a clear message, instead of a bare NullPointerException
    // on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApplication = mApplicationProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mDatastore = mDatastoreProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check instance for null.
   */
  public static void injectMApplication(
      OnboardingTutorialActivity instance, Provider<MainApplication> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMSharedPreferences(
      OnboardingTutorialActivity instance,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMDatastore(
      OnboardingTutorialActivity instance, Provider<Datastore> mDatastoreProvider) {
    instance.mDatastore = mDatastoreProvider.get();
  }
}
