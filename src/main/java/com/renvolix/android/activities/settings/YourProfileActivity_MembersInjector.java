/*
 * Gives a YourProfileActivity its SharedPreferences through Dagger's MembersInjector contract. The
 * provider is stored when the injector is built, and each injectMembers call asks it for a value
 * and writes that into the activity's field. The static helper does the same write for a caller
 * that holds its own provider.
 */
package com.renvolix.android.activities.settings;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YourProfileActivity_MembersInjector implements MembersInjector<YourProfileActivity> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public YourProfileActivity_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<YourProfileActivity> create(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new YourProfileActivity_MembersInjector(mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(YourProfileActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMSharedPreferences(YourProfileActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
