/*
 * Dagger factory for the device-check API: each get() takes the current Context from its provider
 * and calls HttpClientModule.provideDeviceCheckClient, which samples network connectivity from
 * that Context while building the client.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.network.DeviceCheckClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientModule_ProvideDeviceCheckClientFactory implements Factory<DeviceCheckClient.DeviceCheckApi> {
  private final HttpClientModule module;

  private final Provider<Context> contextProvider;

  public HttpClientModule_ProvideDeviceCheckClientFactory(
      HttpClientModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceCheckClient.DeviceCheckApi get() {
    // Because nothing is cached, every get() builds a new client with a fresh connectivity sample;
    // a null result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeviceCheckClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceCheckClient.DeviceCheckApi> create(
      HttpClientModule module, Provider<Context> contextProvider) {
    return new HttpClientModule_ProvideDeviceCheckClientFactory(module, contextProvider);
  }
}
