/*
 * Supplies DfuProgressFragment with its FirmwareManager: injectMembers, or the static
 * injectMFirmwareManager, takes one instance from the Provider and writes it into the fragment's
 * package-visible field.
 */
package com.renvolix.android.fragments.onboarding;

import com.renvolix.android.managers.FirmwareManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DfuProgressFragment_MembersInjector implements MembersInjector<DfuProgressFragment> {
  private final Provider<FirmwareManager> mFirmwareManagerProvider;

  public DfuProgressFragment_MembersInjector(Provider<FirmwareManager> mFirmwareManagerProvider) {  
    // Java assert statements run only when assertions are enabled at runtime.
    assert mFirmwareManagerProvider != null;
    this.mFirmwareManagerProvider = mFirmwareManagerProvider;
  }

  public static MembersInjector<DfuProgressFragment> create(Provider<FirmwareManager> mFirmwareManagerProvider) {  
      return new DfuProgressFragment_MembersInjector(mFirmwareManagerProvider);
  }

  @Override
  public void injectMembers(DfuProgressFragment instance) {  
    // Rejects a null fragment with an explicit NullPointerException before the provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called on each injection, so whether fragments share one manager depends on
    // the provider's scope.
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }

  /**
   * Static form of the same field write, without the null check on the instance.
   */
  public static void injectMFirmwareManager(DfuProgressFragment instance, Provider<FirmwareManager> mFirmwareManagerProvider) {  
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }
}
