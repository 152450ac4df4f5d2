/*
 * Supplies DfuActivity's FirmwareManager field from a Provider. injectMembers reads the provider
 * and writes the package-private field directly, which this same-package class can do. create
 * wraps the constructor, and the static helper sets the field alone without the null check.
 */
package com.renvolix.android.activities.settings;

import com.renvolix.android.managers.FirmwareManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DfuActivity_MembersInjector implements
        MembersInjector<DfuActivity> {
  private final Provider<FirmwareManager> mFirmwareManagerProvider;

  public DfuActivity_MembersInjector(
      Provider<FirmwareManager> mFirmwareManagerProvider) {  
    assert mFirmwareManagerProvider != null;
    this.mFirmwareManagerProvider = mFirmwareManagerProvider;
  }

  public static MembersInjector<DfuActivity> create(
      Provider<FirmwareManager> mFirmwareManagerProvider) {  
      return new DfuActivity_MembersInjector(mFirmwareManagerProvider);
  }

  @Override
  public void injectMembers(DfuActivity instance) {  
    // A null target is rejected with an explicit message rather than failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }

  public static void injectMFirmwareManager(
      DfuActivity instance, Provider<FirmwareManager> mFirmwareManagerProvider) {
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }
}
