package com.renvolix.android;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import timber.log.Timber;

/**
 * The host's side of starting the app's process under Robolectric, which uses this class in place
 * of the manifest's MainApplication (it looks for Test + the application's name in its package).
 * Every test, and the start, runs in one JVM whose sandbox keeps static fields from the run
 * before, where a new process would start without them: so before the real
 * MainApplication.onCreate runs in full, this drops what the app keeps in static fields (the
 * singletons AuthManager and CouchStore refuse to set twice, the components, the foreground
 * checker, the shared cookie jar, Timber's trees, ButterKnife's click debouncer) and empties the
 * Realm stand-in's in-memory rows.
 * Calling onCreate again in a test starts the process anew on the same files and preferences.
 * Bound services are created on bindService, as on Android. And each sandbox gets its own copy of
 * Couchbase Lite's native SQLite libraries (Linux x86 and x86_64 only): a JNI library belongs to
 * the one class loader that loaded it first.
 */
public class TestMainApplication extends MainApplication {
    private static final String[] SINGLETONS = {
            "com.renvolix.android.core.managers.AuthManager",
            "com.renvolix.android.core.managers.CouchStore",
            "com.renvolix.android.core.managers.SubscriptionManager",
            "com.renvolix.android.core.managers.RealmStore",
            "com.renvolix.android.core.managers.PaiManager",
            "com.renvolix.android.core.sdk.DeviceManager",
            "com.renvolix.devicesdk.SliceManager",
            "com.renvolix.android.managers.FirmwareManager"};

    static {
        // bindService creates the service the intent names, as Android does (SplashActivity binds
        // CoreService); without it Robolectric connects with a null binder unless a test set one
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    public void onCreate() {
        useOwnCouchbaseLibraries();
        dropProcessState(this);
        super.onCreate();
    }

    private static void dropProcessState(Application application) {
        Object database = staticField("com.renvolix.android.core.managers.CouchStore", "mDatabase", false);
        if (database != null) {
            call(database, "close");
        }
        Object couchStore = staticField("com.renvolix.android.core.managers.CouchStore", "singleton", false);
        if (couchStore != null) {
            call(couchStore, "stopReplicators");
        }
        for (String singleton : SINGLETONS) {
            staticField(singleton, "singleton", true);
        }
        staticField("com.renvolix.android.core.managers.CouchStore", "mDatabase", true);
        staticField("com.renvolix.android.core.managers.CouchStore", "mUserId", true);
        staticField("com.renvolix.android.core.network.AccountClient", "sCookieJar", true);
        Object foregroundChecker = staticField("com.renvolix.android.utils.ForegroundChecker", "instance", true);
        if (foregroundChecker != null) {
            application.unregisterActivityLifecycleCallbacks((ActivityLifecycleCallbacks) foregroundChecker);
        }
        releaseUserComponent();
        releaseGraphComponent();
        sAppComponent = null;
        Timber.uprootAll();
        // a click that ended a test before its re-enabling post ran would leave every later click dropped
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", Boolean.TRUE);
        Map<?, ?> realmStores = (Map<?, ?>) staticField("io.realm.MemoryStore", "sStores", false);
        if (realmStores != null) {
            for (Object store : realmStores.values()) {
                call(store, "clear");
            }
        }
    }

    /**
     * The static field's value; with clear, the field is set to null afterwards. A class the build
     * leaves out has none.
     */
    private static Object staticField(String className, String name, boolean clear) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (clear) {
                field.set(null, null);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + name, e);
        }
    }

    private static void setStatic(String className, String name, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + name, e);
        }
    }

    private static void call(Object target, String method) {
        try {
            Method m = target.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(target);
        } catch (ReflectiveOperationException e) {
            Timber.w(e, "%s.%s", target.getClass().getName(), method);
        }
    }

    /**
     * Points Couchbase Lite at copies of its two libraries made for this sandbox's class loader
     * (it reads com.couchbase.lite.lib.NAME.path before extracting them to one shared file).
     */
    private static void useOwnCouchbaseLibraries() {
        String arch = System.getProperty("os.arch");
        File dir = new File(System.getProperty("java.io.tmpdir"), "cbl-native-"
                + ManagementFactory.getRuntimeMXBean().getName().replaceAll("\\W", "_") + "-"
                + Integer.toHexString(System.identityHashCode(TestMainApplication.class.getClassLoader())));
        for (String name : new String[]{"sqlite3", "cbljavasqlitecustom"}) {
            String resource = "/native/linux/" + arch + "/lib" + name + ".so";
            File copy = new File(dir, "lib" + name + ".so");
            try (InputStream in = TestMainApplication.class.getResourceAsStream(resource)) {
                if (in == null) {
                    return; // not served for this machine: the tests that open the database assume x86
                }
                if (!copy.exists()) {
                    dir.mkdirs();
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(resource, e);
            }
            System.setProperty("com.couchbase.lite.lib." + name + ".path", copy.getAbsolutePath());
        }
    }
}
