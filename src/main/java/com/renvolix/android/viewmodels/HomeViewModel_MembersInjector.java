/*
 * Assigns a DataManager from the held provider into a HomeViewModel's dataManager field each time
 * injectMembers is called.
 */
package com.renvolix.android.viewmodels;

import com.renvolix.android.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<DataManager> dataManagerProvider;

  public HomeViewModel_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static factory that does the same as the public constructor.
   */
  public static MembersInjector<HomeViewModel> create(Provider<DataManager> dataManagerProvider) {
    return new HomeViewModel_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    // A null instance fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
