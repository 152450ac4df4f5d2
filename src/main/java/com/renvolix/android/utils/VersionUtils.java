package com.renvolix.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvolix.android.BuildConfig;

import timber.log.Timber;

/**
 * The app's version as the package manager reports it, and the short major.minor.patch form the
 * firmware files are filed under.
 */
public class VersionUtils {

    /**
     * The version name, e.g. "2.1.7.200"; empty if the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    /**
     * The version code, e.g. 201070200; 0 if the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * major.minor.patch, e.g. "2.1.7".
     */
    public static String getShortAppVersion() {
        return BuildConfig.SHORT_APP_VERSION;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w(e, "Could not read the package info");
            return null;
        }
    }
}
