package io.realm;

import android.content.Context;

import java.io.File;

// Stand-in for Realm's RealmConfiguration, written from its caller (RealmStore). It names the
// in-memory store (default.realm, as Realm's default) and carries the schema version. getPath()
// is where Realm would keep its file; the in-memory store writes none there, so a size check on
// that path reads 0.
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final File mDirectory;
    private final String mName;
    private final long mSchemaVersion;
    private final boolean mDeleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        mDirectory = builder.mDirectory;
        mName = DEFAULT_REALM_NAME;
        mSchemaVersion = builder.mSchemaVersion;
        mDeleteRealmIfMigrationNeeded = builder.mDeleteRealmIfMigrationNeeded;
    }

    public String getPath() {
        return new File(mDirectory, mName).getAbsolutePath();
    }

    String getName() {
        return mName;
    }

    long getSchemaVersion() {
        return mSchemaVersion;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return mDeleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File mDirectory;
        private long mSchemaVersion = 0;
        private boolean mDeleteRealmIfMigrationNeeded = false;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            mDirectory = context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
