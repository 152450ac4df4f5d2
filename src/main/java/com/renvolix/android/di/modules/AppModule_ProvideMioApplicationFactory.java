/*
 * Dagger factory for the MainApplication binding: each get() asks the stored AppModule for the
 * application and throws NullPointerException with the given message if the module returns null.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.MainApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMioApplicationFactory implements Factory<MainApplication> {
  private final AppModule module;

  public AppModule_ProvideMioApplicationFactory(AppModule module) {
    // Checked only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public MainApplication get() {
    return Preconditions.checkNotNull(
        module.provideMioApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainApplication> create(AppModule module) {
    return new AppModule_ProvideMioApplicationFactory(module);
  }
}
