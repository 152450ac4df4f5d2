/*
 * Fills GroupListActivity's GroupApi field from a Provider. injectMembers rejects a null activity
 * and then assigns the field directly. create builds an injector around the provider, and
 * injectMGroupApi sets the same field alone without the null check.
 */
package com.renvolix.android.activities.settings;

import com.renvolix.android.core.network.GroupClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListActivity_MembersInjector implements
        MembersInjector<GroupListActivity> {
  private final Provider<GroupClient.GroupApi> mGroupApiProvider;

  public GroupListActivity_MembersInjector(
      Provider<GroupClient.GroupApi> mGroupApiProvider) {  
    assert mGroupApiProvider != null;
    this.mGroupApiProvider = mGroupApiProvider;
  }

  public static MembersInjector<GroupListActivity> create(
      Provider<GroupClient.GroupApi> mGroupApiProvider) {  
      return new GroupListActivity_MembersInjector(mGroupApiProvider);
  }

  @Override
  public void injectMembers(GroupListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so the activity gets whatever instance the
    // provider returns at that moment.
    instance.mGroupApi = mGroupApiProvider.get();
  }

  public static void injectMGroupApi(
      GroupListActivity instance, Provider<GroupClient.GroupApi> mGroupApiProvider) {
    instance.mGroupApi = mGroupApiProvider.get();
  }
}
