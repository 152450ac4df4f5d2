/*
 * Supplies the profile Observable by asking the Datastore for its profile stream through
 * UserModule.provideProfileModelObservable. Each get() resolves the Datastore provider again and
 * returns that Datastore's observable.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.ProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class UserModule_ProvideProfileModelObservableFactory implements Factory<Observable<ProfileModel>> {
  private final UserModule module;
  private final Provider<Datastore> datastoreProvider;

  public UserModule_ProvideProfileModelObservableFactory(UserModule module, Provider<Datastore> datastoreProvider) {  
    assert module != null;
    this.module = module;
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Observable<ProfileModel> get() {  
    // The Observable is returned without subscribing, so no profile is loaded until a consumer
    // subscribes. A null observable raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProfileModelObservable(datastoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<ProfileModel>> create(UserModule module, Provider<Datastore> datastoreProvider) {  
    return new UserModule_ProvideProfileModelObservableFactory(module, datastoreProvider);
  }
}
