// Stand-in for Crashlytics, a crash-reporting service (no registry serves it), written from its
// callers: MainApplication registers it with Fabric.with(this, new Crashlytics()) and
// SleepGraphProxy calls Crashlytics.log(String). It keeps the last lines it is given, as a crash
// report would carry them, and writes each to the Android log; nothing is reported anywhere.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayDeque;
import java.util.Deque;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final int MAX_LINES = 64;

    private static Crashlytics sInstance;

    private final Deque<String> mLines = new ArrayDeque<>();

    @Override
    protected void onAttach(Context context) {
        synchronized (Crashlytics.class) {
            sInstance = this;
        }
    }

    /**
     * Before Fabric.with has registered a Crashlytics the line only goes to the Android log, as
     * the library drops it then too.
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
        synchronized (Crashlytics.class) {
            if (sInstance == null) {
                return;
            }
            sInstance.mLines.addLast(msg);
            if (sInstance.mLines.size() > MAX_LINES) {
                sInstance.mLines.removeFirst();
            }
        }
    }
}
