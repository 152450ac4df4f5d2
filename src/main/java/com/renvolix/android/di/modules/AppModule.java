package com.renvolix.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvolix.android.MainApplication;
import com.renvolix.android.di.AppScope;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the application, its context and the default shared preferences, the file AuthManager
 * keeps the login keys in.
 */
@Module
public class AppModule {

    private final MainApplication mApplication;

    public AppModule(MainApplication application) {
        mApplication = application;
    }

    @Provides
    @AppScope
    MainApplication provideMioApplication() {
        return mApplication;
    }

    @Provides
    @AppScope
    Context provideApplicationContext() {
        return mApplication;
    }

    @Provides
    @AppScope
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }
}
