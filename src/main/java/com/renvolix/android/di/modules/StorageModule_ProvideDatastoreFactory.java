/*
 * Connects the Context, user id String and Authenticator providers to
 * StorageModule.provideDatastore. The String provider's value is passed to the module's
 * @Named("userId") parameter, so whoever calls create() must pass the provider for that named
 * binding, not some other String. Providers are only stored here and are resolved on each get().
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideDatastoreFactory implements Factory<Datastore> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;
  /**
   * Unqualified at this level. Its value becomes the user id given to the CouchStore builder.
   */
  private final Provider<String> userIdProvider;
  private final Provider<Authenticator> authenticatorProvider;

  public StorageModule_ProvideDatastoreFactory(StorageModule module, Provider<Context> contextProvider, Provider<String> userIdProvider, Provider<Authenticator> authenticatorProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userIdProvider != null;
    this.userIdProvider = userIdProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public Datastore get() {  
    // Resolves the providers in order: Context, user id, Authenticator. Every call builds a new
    // CouchStore, sets its replicator cookie and replaces the CouchStore singleton. A null result
    // raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDatastore(contextProvider.get(), userIdProvider.get(), authenticatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Datastore> create(StorageModule module, Provider<Context> contextProvider, Provider<String> userIdProvider, Provider<Authenticator> authenticatorProvider) {  
    return new StorageModule_ProvideDatastoreFactory(module, contextProvider, userIdProvider, authenticatorProvider);
  }
}
