/*
 * Builds the user-scoped PaiManager from a Context and a RealmStore, and registers it as
 * PaiManager's singleton instance before returning it to the graph.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.di.UserScope;

import dagger.Module;
import dagger.Provides;

@Module
public class PaiManagerModule {

    /**
     * Holds the most recently built manager. Each providePaiManager call overwrites it.
     */
    private PaiManager mPaiManager;

    @Provides
    @UserScope
    PaiManager providePaiManager(Context context, RealmStore realmStore) {
        mPaiManager = new PaiManager.Builder(context, realmStore).build();
        PaiManager.setSingletonInstance(mPaiManager);
        return mPaiManager;
    }

}
