/*
 * Application subclass that, in onCreate, sets up crash reporting, logging, fonts, dependency
 * injection, analytics and first-run feature flags. It holds three static Dagger components in a
 * chain: the app component, a user component built from it for a logged-in user ID, and a graph
 * component built from the user component. The release methods null the last two. The order inside
 * onCreate matters: the Authenticator and SharedPreferences fields are filled only by
 * initAppComponent, so every later step that reads them must run after it.
 */
package com.renvolix.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.models.enums.FeatureFlag;
import com.renvolix.android.di.components.AppComponent;
import com.renvolix.android.di.components.DaggerAppComponent;
import com.renvolix.android.di.components.DaggerGraphComponent;
import com.renvolix.android.di.components.DaggerUserComponent;
import com.renvolix.android.di.components.GraphComponent;
import com.renvolix.android.di.components.UserComponent;
import com.renvolix.android.di.modules.AppModule;
import com.renvolix.android.di.modules.UserModule;
import com.renvolix.android.utils.FileLoggingTree;
import com.renvolix.android.utils.ForegroundChecker;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends Application {
    private static final String PROPERTY_ID = "UA-00000000-0";
    /**
     * Preference key that records that the first-run feature flags have been written, so
     * setFeatureFlags changes them only once.
     */
    public static final String FEATURE_FLAGS_SET = "FeatureFlagsSet";
    /**
     * Protected so that a subclass can override initAppComponent and assign its own component
     * here.
     */
    protected static AppComponent sAppComponent;
    private static UserComponent sUserComponent;
    private static GraphComponent sGraphComponent;
    @Inject
    Authenticator mAuthenticator;
    @Inject
    SharedPreferences mSharedPrefs;

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is started only in non-debug builds.
        if (!BuildConfig.DEBUG)
            Fabric.with(this, new Crashlytics());

        // Timber sends every log call to each planted tree, so each message reaches both file
        // trees. The second tree also receives VERBOSE_LOGGING_TAGS, which is an empty array in
        // this build config.
        Timber.plant(new FileLoggingTree(this));
        Timber.plant(new FileLoggingTree(this, BuildConfig.VERBOSE_LOGGING_TAGS));

        initSingletons();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_avenir_roman))
                .setFontAttrId(R.attr.fontName)
                .build());

        // This must come before setupAuthenticator and setFeatureFlags, because both dereference
        // fields that inject(this) fills.
        initAppComponent();

        setupAuthenticator();

        // This runs after setupAuthenticator, so the user component already exists for a logged-in
        // user and the analytics user ID can be set.
        setupGoogleAnalytics();

        setFeatureFlags();
    }

    private void setFeatureFlags() {
        // A missing key reads as false, which marks a first run.
        boolean featureFlagsInitialized = mSharedPrefs.getBoolean(FEATURE_FLAGS_SET, false);

        if (!featureFlagsInitialized) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            //turn off the refactor and battery snacks flags on first run
            if (!BuildConfig.DEBUG) {
                editor.putBoolean(FeatureFlag.REFACTOR.getKey(), false);
                editor.putBoolean(FeatureFlag.BATTERY_SNACKS.getKey(), false);
            }

            editor.putBoolean(FEATURE_FLAGS_SET, true);
            // apply writes the preferences asynchronously, without blocking onCreate.
            editor.apply();
        }
    }

    protected void initAppComponent() {
        sAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        sAppComponent.inject(this);
    }

    /**
     * Any existing user component is replaced. This relies on sAppComponent having been built by
     * initAppComponent first.
     */
    public static void initUserComponent(String userId) {
        sUserComponent = DaggerUserComponent.builder()
                .appComponent(sAppComponent)
                .userModule(new UserModule(userId))
                .build();
    }

    /**
     * The graph component is built from whatever sUserComponent holds at the time of the call, so
     * initUserComponent must run first. Each call replaces the previous graph component.
     */
    public static GraphComponent initGraphComponent() {
        sGraphComponent = DaggerGraphComponent.builder()
                .userComponent(sUserComponent)
                .build();

        return sGraphComponent;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static UserComponent getUserComponent() {
        return sUserComponent;
    }

    /**
     * After this call, getUserComponent returns null until initUserComponent runs again.
     */
    public static void releaseUserComponent() {
        sUserComponent = null;
    }

    public static GraphComponent getGraphComponent() {
        return sGraphComponent;
    }

    public static void releaseGraphComponent() {
        sGraphComponent = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes from
        // secondary dex files loadable during all the setup above.
        MultiDex.install(this);
    }

    private void setupAuthenticator() {
        if (mAuthenticator.isLoggedIn()) {
            initUserComponent(mAuthenticator.getUserId());
        }
    }

    private void initSingletons() {
        JodaTimeAndroid.init(this);
        ForegroundChecker.init(this);
    }

    private void setupGoogleAnalytics() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int resultCode = googleApi.isGooglePlayServicesAvailable(this);
        // A tracker is configured only when Play Services reports SUCCESS; any other result leaves
        // analytics unconfigured.
        switch (resultCode) {
            case ConnectionResult.SUCCESS:
                Tracker tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this)
                        .newTracker(MainApplication.PROPERTY_ID);

                //uses docOwner as the user identifier
                try {
                    // When nobody is logged in, getUserComponent returns null and this line throws
                    // a NullPointerException. The catch logs it, and the tracker is still set up
                    // without a user ID.
                    tracker.set("&uid", MainApplication.getUserComponent().dataManager().getProfile().getDocOwner());
                } catch (Exception e) {
                    Timber.e("Couldn't set user in Google Analytics", e);
                }

                tracker.enableAutoActivityTracking(true);
                tracker.enableAdvertisingIdCollection(true);
                break;

            default:
                break;
        }
    }
}
