/*
 * Adapts SubscriptionManagerModule.provideSubscriptionManager to Dagger's Factory interface. It
 * holds one provider per module parameter and resolves them all on every get(). Every get()
 * reaches the module, which builds a new SubscriptionManager and replaces its singleton. Resolving
 * the Datastore, RealmStore and PaiManager providers can in turn run the other modules' provide
 * methods, which register their own singletons.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.network.AccountClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionManagerModule_ProvideSubscriptionManagerFactory implements Factory<SubscriptionManager> {
  private final SubscriptionManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Datastore> datastoreProvider;
  private final Provider<RealmStore> realmStoreProvider;
  private final Provider<PaiManager> paiManagerProvider;
  private final Provider<Authenticator> authenticatorProvider;
  private final Provider<AccountClient.AuthenticatedAccountApi> authenticatedAccountApiProvider;

  /**
   * Parameters follow the module method's argument order. Each provider has a distinct type
   * argument, so a swapped pair fails to compile rather than failing silently. Null providers are
   * rejected only where assertions are enabled.
   */
  public SubscriptionManagerModule_ProvideSubscriptionManagerFactory(SubscriptionManagerModule module, Provider<Context> contextProvider, Provider<Datastore> datastoreProvider, Provider<RealmStore> realmStoreProvider, Provider<PaiManager> paiManagerProvider, Provider<Authenticator> authenticatorProvider, Provider<AccountClient.AuthenticatedAccountApi> authenticatedAccountApiProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
    assert realmStoreProvider != null;
    this.realmStoreProvider = realmStoreProvider;
    assert paiManagerProvider != null;
    this.paiManagerProvider = paiManagerProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
    assert authenticatedAccountApiProvider != null;
    this.authenticatedAccountApiProvider = authenticatedAccountApiProvider;
  }

  @Override
  public SubscriptionManager get() {  
    // Providers are resolved left to right, matching provideSubscriptionManager's parameter order.
    // Any provider that throws stops the build before the module runs. A null manager raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSubscriptionManager(contextProvider.get(), datastoreProvider.get(), realmStoreProvider.get(), paiManagerProvider.get(), authenticatorProvider.get(), authenticatedAccountApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that stores the module and all six providers without resolving any of them.
   */
  public static Factory<SubscriptionManager> create(SubscriptionManagerModule module, Provider<Context> contextProvider, Provider<Datastore> datastoreProvider, Provider<RealmStore> realmStoreProvider, Provider<PaiManager> paiManagerProvider, Provider<Authenticator> authenticatorProvider, Provider<AccountClient.AuthenticatedAccountApi> authenticatedAccountApiProvider) {  
    return new SubscriptionManagerModule_ProvideSubscriptionManagerFactory(module, contextProvider, datastoreProvider, realmStoreProvider, paiManagerProvider, authenticatorProvider, authenticatedAccountApiProvider);
  }
}
