/*
 * Supplies a user-scoped FirmwareManager built from the injected Context and the graph's
 * SharedPreferences, so each component of that scope keeps one instance.
 */
package com.renvolix.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolix.android.di.UserScope;
import com.renvolix.android.managers.FirmwareManager;

import dagger.Module;
import dagger.Provides;

@Module
public class FirmwareManagerModule {

    @Provides
    @UserScope
    FirmwareManager provideFirmwareManager(Context context, SharedPreferences prefs) {
        FirmwareManager manager = new FirmwareManager.Builder(context).sharedPreferences(prefs).build();
        return manager;
    }
}
