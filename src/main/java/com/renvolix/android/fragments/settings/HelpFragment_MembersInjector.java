/*
 * Dagger's member injector for HelpFragment. It holds one provider and, in injectMembers, sets
 * mSharedPreferences from that provider on the given fragment. create is the factory the generated
 * component uses. injectMSharedPreferences sets the same field for one instance with any provider
 * passed in.
 */
package com.renvolix.android.fragments.settings;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the help fragment's one injected field from the provider given at construction.
 */
public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  /**
   * Queried again on every injection, so each call gets whatever the provider returns at that
   * moment.
   */
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public HelpFragment_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<HelpFragment> create(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new HelpFragment_MembersInjector(mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // A null fragment gets a clear message here instead of a NullPointerException on the field
    // assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMSharedPreferences(
      HelpFragment instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    // Unlike injectMembers, this does not check the instance for null.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
