/*
 * Connects the Context and RealmStore providers to PaiManagerModule.providePaiManager. Both
 * providers are resolved on every get(), Context first, and every get() reaches the module method.
 * That method builds a new PaiManager and replaces the registered singleton, so each direct get()
 * on this factory yields a different manager.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaiManagerModule_ProvidePaiManagerFactory implements Factory<PaiManager> {
  private final PaiManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RealmStore> realmStoreProvider;

  public PaiManagerModule_ProvidePaiManagerFactory(PaiManagerModule module, Provider<Context> contextProvider, Provider<RealmStore> realmStoreProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert realmStoreProvider != null;
    this.realmStoreProvider = realmStoreProvider;
  }

  @Override
  public PaiManager get() {  
    // A null manager from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePaiManager(contextProvider.get(), realmStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaiManager> create(PaiManagerModule module, Provider<Context> contextProvider, Provider<RealmStore> realmStoreProvider) {  
    return new PaiManagerModule_ProvidePaiManagerFactory(module, contextProvider, realmStoreProvider);
  }
}
