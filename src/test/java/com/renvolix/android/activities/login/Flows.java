package com.renvolix.android.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.renvolix.android.MainApplication;
import com.renvolix.android.views.ValidatingEditText;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** What the account and splash tests share: typing, waiting for the network and fresh accounts. */
final class Flows {
    static final String PASSWORD = "correct horse";

    private Flows() {
    }

    /** An address the server stand-in has not seen (it keeps accounts for as long as it runs). */
    static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 12) + "@example.com";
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

    /** Couchbase Lite's native SQLite (couchbase-lite-java-sqlite-custom) exists for Linux x86 and x86_64 only. */
    static void assumeCouchbaseRuns() {
        Assume.assumeTrue("Couchbase Lite's native SQLite is served for Linux x86 and x86_64 only",
                System.getProperty("os.arch").matches("x86|i386|x86_64|amd64"));
    }
}
