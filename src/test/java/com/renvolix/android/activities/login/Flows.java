package com.renvolix.android.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.renvolix.android.MainApplication;
import com.renvolix.android.views.ValidatingEditText;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** What the account and splash tests share: typing, waiting for the network and a fresh app. */
final class Flows {

    private Flows() {
    }

    static void type(ValidatingEditText field, String text) {
        field.setInput(text);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; the app's network calls run on io threads. */
    static void waitUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within " + seconds + " s");
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The next screen the activity opens, waiting for it. */
    static Intent nextActivity(Activity activity, int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds);
        return next[0];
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
