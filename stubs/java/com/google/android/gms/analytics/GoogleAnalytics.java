// Stand-in for Google Analytics' GoogleAnalytics (no registry serves it), written from its one
// caller, MainApplication: GoogleAnalytics.getInstance(context).newTracker(propertyId). It makes
// trackers that log their hits locally (see Tracker); nothing is sent.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Application mApplication;

    private GoogleAnalytics(Application application) {
        mApplication = application;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics((Application) context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Each call makes a new tracker for the property id.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(mApplication, trackingId);
    }
}
