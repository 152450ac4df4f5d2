/*
 * Copies four dependencies from Dagger providers into fields of an OnboardingDeviceSetupActivity.
 * An injector is built once through the constructor or create, holding one Provider per field.
 * Each injectMembers call then asks every provider for a value in a fixed order and writes it
 * straight into the activity's fields, so those fields must be reachable from this package. The
 * static inject methods set a single field from a given provider and need no injector instance.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.network.DeviceCheckClient;
import com.renvolix.android.managers.FirmwareManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingDeviceSetupActivity_MembersInjector implements MembersInjector<OnboardingDeviceSetupActivity> {
  private final Provider<MainApplication> mApplicationProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<FirmwareManager> mFirmwareManagerProvider;

  private final Provider<DeviceCheckClient.DeviceCheckApi> mDeviceCheckApiProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * as is and fails later, at its first get().
   */
  public OnboardingDeviceSetupActivity_MembersInjector(Provider<MainApplication> mApplicationProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<FirmwareManager> mFirmwareManagerProvider, Provider<DeviceCheckClient.DeviceCheckApi> mDeviceCheckApiProvider) {  
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mFirmwareManagerProvider != null;
    this.mFirmwareManagerProvider = mFirmwareManagerProvider;
    assert mDeviceCheckApiProvider != null;
    this.mDeviceCheckApiProvider = mDeviceCheckApiProvider;
  }

  public static MembersInjector<OnboardingDeviceSetupActivity> create(Provider<MainApplication> mApplicationProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<FirmwareManager> mFirmwareManagerProvider, Provider<DeviceCheckClient.DeviceCheckApi> mDeviceCheckApiProvider) {  
      return new OnboardingDeviceSetupActivity_MembersInjector(mApplicationProvider, mSharedPreferencesProvider, mFirmwareManagerProvider, mDeviceCheckApiProvider);
  }

  @Override
  public void injectMembers(OnboardingDeviceSetupActivity instance) {  
    // Rejects a null target before any provider is asked, so no dependency is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No value is cached here: whether each get() returns a shared or a fresh object depends on
    // the provider's binding.
    instance.mApplication = mApplicationProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mFirmwareManager = mFirmwareManagerProvider.get();
    instance.mDeviceCheckApi = mDeviceCheckApiProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check of their own, so a null instance fails
   * only at the field write.
   */
  public static void injectMApplication(OnboardingDeviceSetupActivity instance, Provider<MainApplication> mApplicationProvider) {    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMSharedPreferences(OnboardingDeviceSetupActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMFirmwareManager(OnboardingDeviceSetupActivity instance, Provider<FirmwareManager> mFirmwareManagerProvider) {    instance.mFirmwareManager = mFirmwareManagerProvider.get();
  }

  public static void injectMDeviceCheckApi(OnboardingDeviceSetupActivity instance, Provider<DeviceCheckClient.DeviceCheckApi> mDeviceCheckApiProvider) {    instance.mDeviceCheckApi = mDeviceCheckApiProvider.get();
  }
}
