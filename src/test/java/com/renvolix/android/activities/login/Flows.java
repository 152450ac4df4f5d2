package com.renvolix.android.activities.login;

import android.preference.PreferenceManager;

import com.renvolix.android.MainApplication;
import com.renvolix.android.views.ValidatingEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the account and splash tests share: typing and a fresh app. */
final class Flows {

    private Flows() {
    }

    static void type(ValidatingEditText field, String text) {
        field.setInput(text);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clears the app's data as Android's "clear data" does (the local database, the preferences),
     * then starts its process anew (see TestMainApplication).
     */
    static void clearAppData() {
        if (MainApplication.getUserComponent() != null) {
            MainApplication.getUserComponent().datastore().resetDatastore();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        RuntimeEnvironment.getApplication().onCreate();
    }
}
