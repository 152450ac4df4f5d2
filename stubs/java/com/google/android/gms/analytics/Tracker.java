// Stand-in for Google Analytics' Tracker (no registry serves it), written from its one caller,
// MainApplication: set("&uid", id), enableAutoActivityTracking(true),
// enableAdvertisingIdCollection(true). It keeps the parameters it is given; with auto activity
// tracking on, each started activity becomes a screen-view hit written to the Android log with
// those parameters. Nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Application mApplication;
    private final Map<String, String> mParams = new TreeMap<>();
    private boolean mAdvertisingIdCollection;
    private Application.ActivityLifecycleCallbacks mActivityTracker;

    Tracker(Application application, String trackingId) {
        mApplication = application;
        mParams.put("&tid", trackingId);
    }

    /**
     * A null value removes the parameter.
     */
    public synchronized void set(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    public synchronized void enableAutoActivityTracking(boolean enabled) {
        if (enabled && mActivityTracker == null) {
            mActivityTracker = new ScreenViewCallbacks();
            mApplication.registerActivityLifecycleCallbacks(mActivityTracker);
        } else if (!enabled && mActivityTracker != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mActivityTracker);
            mActivityTracker = null;
        }
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    private synchronized void sendScreenView(String screenName) {
        Log.v(TAG, "screenview " + screenName + " " + mParams
                + (mAdvertisingIdCollection ? " with advertising id" : ""));
    }

    private class ScreenViewCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            sendScreenView(activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
