/*
 * Builds the user-scoped SubscriptionManager from six dependencies: Context, Datastore,
 * RealmStore, PaiManager, Authenticator and the authenticated account API. It registers the result
 * as SubscriptionManager's singleton before returning it. Dagger has to build every one of these
 * first, so this manager depends on the storage, PAI and account bindings all being present in the
 * same graph.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.di.UserScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SubscriptionManagerModule {

    /**
     * Last manager built. Each provide call overwrites it.
     */
    private SubscriptionManager mSubscriptionManager;

    @Provides
    @UserScope
    SubscriptionManager provideSubscriptionManager(Context context, Datastore datastore,
                                                   RealmStore realmStore, PaiManager paiManager,
                                                   Authenticator authenticator,
                                                   AccountClient.AuthenticatedAccountApi authenticatedAccountApi) {
        // The RealmStore goes into the builder's heartRateStore slot and the PaiManager into
        // paiCalculator. The builder's names differ from the type names, so match by type when
        // adding or changing a dependency.
        mSubscriptionManager = new SubscriptionManager.Builder(context)
				.datastore(datastore)
                .heartRateStore(realmStore)
                .paiCalculator(paiManager)
                .authenticator(authenticator)
                .authenticatedAccountApi(authenticatedAccountApi)
				.build();
        // Registered before returning, so the static instance and the injected one are the same
        // object.
        SubscriptionManager.setSingletonInstance(mSubscriptionManager);
        return mSubscriptionManager;
    }

}
