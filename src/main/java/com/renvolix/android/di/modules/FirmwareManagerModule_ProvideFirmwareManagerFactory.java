/*
 * Dagger factory for the FirmwareManager binding: get() reads the Context and SharedPreferences
 * providers in that order and hands both to FirmwareManagerModule.provideFirmwareManager. It keeps
 * no instance itself, so each get() builds a new manager.
 */
package com.renvolix.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolix.android.managers.FirmwareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirmwareManagerModule_ProvideFirmwareManagerFactory implements Factory<FirmwareManager> {
  private final FirmwareManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public FirmwareManagerModule_ProvideFirmwareManagerFactory(
      FirmwareManagerModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    // Asserts run only when enabled; a null module or provider otherwise surfaces as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public FirmwareManager get() {
    // A null manager from the module is turned into a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideFirmwareManager(contextProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirmwareManager> create(
      FirmwareManagerModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new FirmwareManagerModule_ProvideFirmwareManagerFactory(
        module, contextProvider, prefsProvider);
  }
}
