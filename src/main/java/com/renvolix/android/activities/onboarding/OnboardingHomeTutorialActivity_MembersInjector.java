/*
 * Sets the activity's mSharedPreferences from a Dagger provider. injectMembers rejects a null
 * activity, then calls get() once per injection. The static helper sets the same field without an
 * injector instance or a null check.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingHomeTutorialActivity_MembersInjector implements MembersInjector<OnboardingHomeTutorialActivity> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public OnboardingHomeTutorialActivity_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider) {  
    // The assert only runs with assertions enabled, so a null provider can be stored and fail at
    // the first get().
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<OnboardingHomeTutorialActivity> create(Provider<SharedPreferences> mSharedPreferencesProvider) {  
      return new OnboardingHomeTutorialActivity_MembersInjector(mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(OnboardingHomeTutorialActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMSharedPreferences(OnboardingHomeTutorialActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
