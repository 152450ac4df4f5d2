/*
 * Adapts UserModule.provideDataManager to Dagger's Factory. It holds providers for PaiManager,
 * RealmStore, Datastore and SharedPreferences and resolves all four on each get(). The module
 * casts the Datastore to CouchStore, so this factory works only when the Datastore provider yields
 * a CouchStore. Each call produces a new DataManager around whatever instances the providers
 * return.
 */
package com.renvolix.android.di.modules;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.managers.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final UserModule module;
  private final Provider<PaiManager> paiManagerProvider;
  private final Provider<RealmStore> realmStoreProvider;
  private final Provider<Datastore> dataStoreProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Arguments mirror the module method's parameter order. Null providers are caught here only when
   * assertions are enabled.
   */
  public UserModule_ProvideDataManagerFactory(UserModule module, Provider<PaiManager> paiManagerProvider, Provider<RealmStore> realmStoreProvider, Provider<Datastore> dataStoreProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert paiManagerProvider != null;
    this.paiManagerProvider = paiManagerProvider;
    assert realmStoreProvider != null;
    this.realmStoreProvider = realmStoreProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DataManager get() {  
    // Resolves the providers in order: PaiManager, RealmStore, Datastore, SharedPreferences. A
    // ClassCastException from the module's CouchStore cast propagates unchanged, and a null result
    // raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDataManager(paiManagerProvider.get(), realmStoreProvider.get(), dataStoreProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and the four providers. No dependency is resolved until get().
   */
  public static Factory<DataManager> create(UserModule module, Provider<PaiManager> paiManagerProvider, Provider<RealmStore> realmStoreProvider, Provider<Datastore> dataStoreProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new UserModule_ProvideDataManagerFactory(module, paiManagerProvider, realmStoreProvider, dataStoreProvider, sharedPreferencesProvider);
  }
}
