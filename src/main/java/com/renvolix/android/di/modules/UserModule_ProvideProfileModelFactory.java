/*
 * Supplies the ProfileModel by passing the Datastore provider's value to
 * UserModule.provideProfileModel. Each get() resolves the Datastore first, then looks up or
 * creates the profile for the module's owner and saves it.
 */
package com.renvolix.android.di.modules;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.ProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideProfileModelFactory implements Factory<ProfileModel> {
  private final UserModule module;
  private final Provider<Datastore> datastoreProvider;

  public UserModule_ProvideProfileModelFactory(UserModule module, Provider<Datastore> datastoreProvider) {  
    assert module != null;
    this.module = module;
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public ProfileModel get() {  
    // A null profile from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProfileModel(datastoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileModel> create(UserModule module, Provider<Datastore> datastoreProvider) {  
    return new UserModule_ProvideProfileModelFactory(module, datastoreProvider);
  }
}
