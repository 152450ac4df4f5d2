package com.renvolix.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() calls the module on every invocation and returns the owner id the module was built with.
 */
public final class UserModule_ProvideUserIdFactory implements Factory<String> {
  private final UserModule module;

  public UserModule_ProvideUserIdFactory(UserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(UserModule module) {
    return new UserModule_ProvideUserIdFactory(module);
  }
}
