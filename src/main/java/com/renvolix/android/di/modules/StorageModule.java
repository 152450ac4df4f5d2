/*
 * Creates the per-user stores. A CouchStore is exposed as Datastore and built with the user id,
 * the sync base URL and the authenticator's sync session. A RealmStore is created from the
 * Context. Each provide method registers its store as that class's singleton and keeps the latest
 * instance in a field.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.di.UserScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import timber.log.Timber;

@Module
public class StorageModule {
	private CouchStore mCouchStore;
	private RealmStore mRealmStore;
	private static final String BASE_URL = "https://app.fitsync.example/sync/";
	private static final String SERVER_URL = "https://app.fitsync.example/";

	@UserScope
	@Provides
	Datastore provideDatastore(Context context, @Named("userId") String userId,
	                           Authenticator authenticator) {
		mCouchStore = new CouchStore.Builder(context)
				.userId(userId)
				.url(BASE_URL)
				.build();
		// The session cookie is applied before the store is registered and returned, so no caller
		// gets a CouchStore that lacks it.
		mCouchStore.updateReplicatorCookie(authenticator.getSyncGatewaySession());
		Timber.d("Providing datastore");
		// Replaces any earlier CouchStore singleton. Calling this method again builds a new store
		// and republishes it.
		CouchStore.setSingletonInstance(mCouchStore);
		return mCouchStore;
	}

	@UserScope
	@Provides
	RealmStore provideRealmStore(Context context) {
		mRealmStore = new RealmStore.Builder(context).build();
		// Like the CouchStore above, each call builds a new RealmStore and replaces the registered
		// singleton.
		RealmStore.setSingletonInstance(mRealmStore);
		return mRealmStore;
	}

}
