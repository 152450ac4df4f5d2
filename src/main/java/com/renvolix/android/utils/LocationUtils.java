/*
 * Checks whether any device location provider is on and, if not, can prompt the user with a dialog
 * that opens the system location settings. Both prompt overloads use the same request code,
 * REQUEST_ENABLE_LOCATION, so the caller can recognise the result when the settings screen
 * returns. The Activity overload delivers that result to the activity. The Fragment overload
 * starts settings through the fragment, so the result comes back to the fragment.
 */
package com.renvolix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.renvolix.android.R;

public class LocationUtils {
    public static final int REQUEST_ENABLE_LOCATION = 876;

    public static boolean isEnabled(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either GPS or network location is enough. Only when both are off does this return false.
        return gps_enabled || network_enabled;
    }

    public static void requestLocationEnabled(Activity activity){
        // The dialog has only a positive button. Closing it any other way leaves the settings
        // screen unopened and sends no result.
        new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialogTheme)
                .setTitle(R.string.permissions_location_services_title)
                .setMessage(R.string.permissions_location_services_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Starting for a result lets the caller re-check isEnabled once the user comes
                    // back from settings.
                    activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION);
                    dialog.dismiss();
                })
                .show();
    }

    public static void requestLocationEnabled(Fragment fragment){
        // The dialog is built on the fragment's host activity, so the fragment must be attached
        // when this is called.
        new AlertDialog.Builder(fragment.getActivity(), R.style.AppTheme_AlertDialogTheme)
                .setTitle(R.string.permissions_location_services_title)
                .setMessage(R.string.permissions_location_services_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION);
                    dialog.dismiss();
                })
                .show();
    }
}
