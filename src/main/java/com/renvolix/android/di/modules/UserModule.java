/*
 * Holds the signed-in owner's id and derives the user-level bindings from it: the named userId
 * String, a ProfileModel keyed on that id, the Datastore's profile observable, and a DataManager
 * that combines the PAI, Realm and Couch stores with shared preferences.
 */
package com.renvolix.android.di.modules;

import android.content.SharedPreferences;

import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.di.UserScope;
import com.renvolix.android.managers.DataManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class UserModule {

	private ProfileModel profileModel;
	/**
	 * Set once in the constructor. It supplies both the userId binding and the profile id below.
	 */
	private final String OWNER;

	public UserModule(String owner) {
		OWNER = owner;
	}

	@UserScope
	@Provides
	@Named("userId")
	String provideUserId() {
		return OWNER;
	}

	@UserScope
	@Provides
	ProfileModel provideProfileModel(Datastore datastore) {
		// The profile id is the owner prefixed with "p::", so owner "abc" looks up or creates
		// "p::abc". Because the method takes a Datastore, Dagger resolves the Datastore before
		// this runs.
		profileModel = ProfileModel.findOrCreateById("p::" + OWNER);
		// save() runs on every provide call, whether the profile was just created or already
		// existed.
		profileModel.save();
		return profileModel;
	}

	@UserScope
	@Provides
	Observable<ProfileModel> provideProfileModelObservable(Datastore datastore) {
		// Returns whatever stream the Datastore exposes for the profile. This module does no
		// filtering or caching of its own.
		return datastore.getProfileModelObservable();
	}

	@UserScope
	@Provides
	DataManager provideDataManager(PaiManager paiManager, RealmStore realmStore,
	                   Datastore dataStore, SharedPreferences sharedPreferences) {
		// The cast requires the bound Datastore to be a CouchStore, as StorageModule provides.
		// Binding any other Datastore implementation makes this line throw ClassCastException.
		return new DataManager(paiManager, realmStore, (CouchStore) dataStore, sharedPreferences);
	}

}
