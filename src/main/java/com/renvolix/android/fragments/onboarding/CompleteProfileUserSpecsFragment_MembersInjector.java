/*
 * Supplies CompleteProfileUserSpecsFragment's single injected field, mProfileModel. injectMembers
 * draws it from the provider given at construction; the static injectMProfileModel draws it from a
 * provider passed in by the caller.
 */
package com.renvolix.android.fragments.onboarding;

import com.renvolix.android.core.models.ProfileModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteProfileUserSpecsFragment_MembersInjector implements MembersInjector<CompleteProfileUserSpecsFragment> {
  private final Provider<ProfileModel> mProfileModelProvider;

  public CompleteProfileUserSpecsFragment_MembersInjector(Provider<ProfileModel> mProfileModelProvider) {
    assert mProfileModelProvider != null;
    this.mProfileModelProvider = mProfileModelProvider;
  }

  public static MembersInjector<CompleteProfileUserSpecsFragment> create(Provider<ProfileModel> mProfileModelProvider) {
    return new CompleteProfileUserSpecsFragment_MembersInjector(mProfileModelProvider);
  }

  @Override
  public void injectMembers(CompleteProfileUserSpecsFragment instance) {
    // A null fragment throws before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mProfileModel = mProfileModelProvider.get();
  }

  /**
   * Has no explicit null check, so a null instance gives a plain NullPointerException.
   */
  public static void injectMProfileModel(CompleteProfileUserSpecsFragment instance, Provider<ProfileModel> mProfileModelProvider) {
    instance.mProfileModel = mProfileModelProvider.get();
  }
}
