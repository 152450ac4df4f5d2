/*
 * Manages runtime permissions in groups. Each PermissionGroup lists its permissions, its dialog
 * texts, a preference key and a request code. requestPermissions does nothing below Android 6 or
 * when every permission in the group is granted. Otherwise it collects the missing ones and either
 * shows an explanation dialog that requests them on OK, or requests them directly. A flag in
 * SharedPreferences records that the explanation was shown once, and it changes how later calls
 * decide.
 */
package com.renvolix.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.renvolix.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PermissionUtils {
    /**
     * True only when no permission in the group is missing. A group with an empty list counts as
     * granted.
     */
    public static boolean hasPermission(Context context, PermissionGroup permissionGroup) {
        return getMissingPermissions(context, permissionGroup).isEmpty();
    }

    /**
     * Keeps the group's order and collects every permission not currently granted.
     */
    private static List<String> getMissingPermissions(Context context, PermissionGroup permissionGroup) {
        List<String> permissionsRequired = new ArrayList<>();

        for (String permission : permissionGroup.getPermissions()) {
            int selfPermission = ActivityCompat.checkSelfPermission(context, permission);

            if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(permission);
            }
        }

        return permissionsRequired;
    }

    /**
     * The first time a group is requested, the stored flag is absent, so the explanation is always
     * shown. After that, it is shown only if the system reports a rationale for every permission
     * in the group. The loop stops at the first permission that reports none.
     */
    private static boolean shouldShowRequestPermissionRationale(Activity activity, PermissionGroup permissionGroup) {
        SharedPreferences prefs = getSharedPreferences(activity);
        boolean shouldShowRequestPermissionRationale;

        if (prefs.getBoolean(permissionGroup.getRationaleShownPreferenceKey(), false)) {
            shouldShowRequestPermissionRationale = true;

            List<String> permissions = permissionGroup.getPermissions();
            for (int i = 0; shouldShowRequestPermissionRationale && i < permissions.size(); i++) {
                shouldShowRequestPermissionRationale &= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.get(i));
            }
        } else {
            shouldShowRequestPermissionRationale = true;
        }

        return shouldShowRequestPermissionRationale;
    }

    /**
     * Uses a private preferences file named after the package, shared with any other code that
     * opens that name.
     */
    private static SharedPreferences getSharedPreferences(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void requestPermissions(Activity activity, PermissionGroup permissionGroup) {
        Timber.d("Requesting all permissions for SDK %d", Build.VERSION.SDK_INT);
        // Below Android 6 (API 23), permissions are granted at install time, so nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermission(activity, permissionGroup)) {
                // Only the missing permissions are requested. For example, PHONE with contacts
                // already granted asks only for READ_PHONE_STATE.
                List<String> missingPermissions = getMissingPermissions(activity, permissionGroup);
                if (shouldShowRequestPermissionRationale(activity, permissionGroup)) {
                    // The flag is saved before the dialog appears, so later calls follow the
                    // system's rationale answer even if this dialog is closed without pressing OK.
                    getSharedPreferences(activity).edit().putBoolean(permissionGroup.getRationaleShownPreferenceKey(), true).apply();

                    new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialogTheme)
                            .setTitle(permissionGroup.getTitleResourceId())
                            .setMessage(permissionGroup.getRationaleResourceId())
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                // The request fires only from the OK button. The result arrives
                                // with the group's request code, which fromRequestCode maps back
                                // to the group.
                                ActivityCompat.requestPermissions(
                                        activity,
                                        missingPermissions.toArray(new String[missingPermissions.size()]),
                                        permissionGroup.getRequestCode());
                            })
                            .show();
                } else {
                    // With no explanation due, the system dialog is requested straight away.
                    ActivityCompat.requestPermissions(
                            activity,
                            missingPermissions.toArray(new String[missingPermissions.size()]),
                            permissionGroup.getRequestCode());
                }
            }
        }
    }

    /**
     * Each constant's ordinal doubles as its request code, so reordering or inserting constants
     * changes the codes already in use.
     */
    public enum PermissionGroup {
        BLUETOOTH,
        PHONE,
        SMS;

        /**
         * BLUETOOTH maps to coarse location. PHONE and SMS both include READ_CONTACTS, so granting
         * contacts through one group also covers that part of the other.
         */
        public List<String> getPermissions() {
            List<String> permissions;

            switch (this) {
                case BLUETOOTH:
                    permissions = Collections.singletonList(Manifest.permission.ACCESS_COARSE_LOCATION);
                    break;
                case PHONE:
                    permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    break;
                case SMS:
                    permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECEIVE_SMS);
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    break;
                default:
                    // Unreachable with the current constants. If reached, the empty list would
                    // make hasPermission report the group as granted.
                    permissions = Collections.emptyList();
            }

            return permissions;
        }

        public int getTitleResourceId() {
            int titleResourceId;
            switch (this) {
                case BLUETOOTH:
                    titleResourceId = R.string.permissions_bluetooth_education_title;
                    break;
                case PHONE:
                    titleResourceId = R.string.permissions_phone_education_title;
                    break;
                case SMS:
                    titleResourceId = R.string.permission_sms_education_title;
                    break;
                default:
                    // Any new constant needs a case here and in getRationaleResourceId, or showing
                    // its dialog throws.
                    throw new IllegalStateException("Must add case for each permission group in getTitleResourceId");
            }

            return titleResourceId;
        }

        public int getRationaleResourceId() {
            int rationaleResourceId;
            switch (this) {
                case BLUETOOTH:
                    rationaleResourceId = R.string.permissions_location_required;
                    break;
                case PHONE:
                    rationaleResourceId = R.string.permissions_phone_required;
                    break;
                case SMS:
                    rationaleResourceId = R.string.permissions_sms_required;
                    break;
                default:
                    throw new IllegalStateException("Must add case for each permission group in getRationaleResourceId");
            }
            return rationaleResourceId;
        }

        /**
         * For example, BLUETOOTH gives "BLUETOOTH_rational_shown". Renaming a constant or changing
         * this suffix orphans any stored flags.
         */
        public String getRationaleShownPreferenceKey() {
            return name() + "_rational_shown";
        }

        /**
         * BLUETOOTH is 0, PHONE is 1 and SMS is 2.
         */
        public int getRequestCode() {
            return ordinal();
        }

        /**
         * Inverse of getRequestCode. A code outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        public static PermissionGroup fromRequestCode(int requestCode) {
            return values()[requestCode];
        }
    }
}
