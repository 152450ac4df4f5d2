/*
 * Assigns CreateProfileFragment's mProfileModel from a Provider. Each injection calls get(), so
 * whether fragments share one ProfileModel depends on the provider's scope.
 */
package com.renvolix.android.fragments.onboarding;

import com.renvolix.android.core.models.ProfileModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateProfileFragment_MembersInjector
    implements MembersInjector<CreateProfileFragment> {
  private final Provider<ProfileModel> mProfileModelProvider;

  public CreateProfileFragment_MembersInjector(Provider<ProfileModel> mProfileModelProvider) {
    // The assert only checks when the JVM runs with assertions enabled.
    assert mProfileModelProvider != null;
    this.mProfileModelProvider = mProfileModelProvider;
  }

  public static MembersInjector<CreateProfileFragment> create(
      Provider<ProfileModel> mProfileModelProvider) {
    return new CreateProfileFragment_MembersInjector(mProfileModelProvider);
  }

  @Override
  public void injectMembers(CreateProfileFragment instance) {
    // A null fragment is rejected before the provider is asked for a model.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mProfileModel = mProfileModelProvider.get();
  }

  public static void injectMProfileModel(
      CreateProfileFragment instance, Provider<ProfileModel> mProfileModelProvider) {
    instance.mProfileModel = mProfileModelProvider.get();
  }
}
