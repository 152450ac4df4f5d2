/*
 * Supplies AddGroupActivity's injected mGroupApi from a Provider, which is queried on every
 * injection, so each activity instance gets whatever the Provider returns at that moment. The
 * constructor asserts the provider is non-null.
 */
package com.renvolix.android.activities.settings;

import com.renvolix.android.core.network.GroupClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGroupActivity_MembersInjector implements MembersInjector<AddGroupActivity> {
  private final Provider<GroupClient.GroupApi> mGroupApiProvider;

  public AddGroupActivity_MembersInjector(Provider<GroupClient.GroupApi> mGroupApiProvider) {
    assert mGroupApiProvider != null;
    this.mGroupApiProvider = mGroupApiProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<AddGroupActivity> create(Provider<GroupClient.GroupApi> mGroupApiProvider) {
    return new AddGroupActivity_MembersInjector(mGroupApiProvider);
  }

  @Override
  public void injectMembers(AddGroupActivity instance) {
    // Rejects a null activity with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGroupApi = mGroupApiProvider.get();
  }

  /**
   * Sets the single field without the null check that injectMembers performs.
   */
  public static void injectMGroupApi(
      AddGroupActivity instance, Provider<GroupClient.GroupApi> mGroupApiProvider) {
    instance.mGroupApi = mGroupApiProvider.get();
  }
}
