/*
 * Passes the Context provider's value to StorageModule.provideRealmStore on each get(). Every call
 * therefore builds a fresh RealmStore and re-registers it as the RealmStore singleton.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.managers.RealmStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideRealmStoreFactory implements Factory<RealmStore> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideRealmStoreFactory(StorageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmStore get() {  
    // A null store from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRealmStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmStore> create(StorageModule module, Provider<Context> contextProvider) {  
    return new StorageModule_ProvideRealmStoreFactory(module, contextProvider);
  }
}
