/*
 * Builds the plain-text body of a support email in three dash-delimited sections: Android build
 * details, the user's name and email, and app and device details. A localized issue-description
 * heading follows them. The StringBuilder itself is returned, so callers can append more text.
 */
package com.renvolix.android.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renvolix.android.R;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.ProfileModel;

public class EmailUtils {

    public static StringBuilder createEmailTemplate(Context context,
                                                    @Nullable ProfileModel profileModel,
                                                    @Nullable DeviceModel deviceModel) {
        StringBuilder sb = new StringBuilder();
        // Build string fields are upper-cased, while the version values are appended as they are;
        // for example, SDK_INT appears as a number such as 23.
        sb.append("Android Information \n")
                .append("------------------- \n")
                .append("Brand: ").append(android.os.Build.BRAND.toUpperCase()).append("\n")
                .append("Device: ").append(android.os.Build.DEVICE.toUpperCase()).append("\n")
                .append("ID: ").append(android.os.Build.ID.toUpperCase()).append("\n")
                .append("Manufacturer: ").append(android.os.Build.MANUFACTURER.toUpperCase()).append("\n")
                .append("Model: ").append(android.os.Build.MODEL.toUpperCase()).append("\n")
                .append("Product: ").append(android.os.Build.PRODUCT.toUpperCase()).append("\n")
                .append("Release: ").append(android.os.Build.VERSION.RELEASE).append("\n")
                .append("Incremental: ").append(android.os.Build.VERSION.INCREMENTAL).append("\n")
                .append("SDK: ").append(android.os.Build.VERSION.SDK_INT).append("\n")
                .append("------------------- \n\n");

        sb.append("User Information \n");
        sb.append("------------------- \n");
        // Without a profile, the User Information section still prints its heading and separators
        // but no lines.
        if (profileModel != null) {
            sb.append("First name: ").append(profileModel.getGivenName()).append("\n")
                    .append("Last name: ").append(profileModel.getFamilyName()).append("\n")
                    .append("Email: ").append(profileModel.getEmail()).append("\n");
        }
        sb.append("------------------- \n\n");

        // The App server line is a constant string, not looked up at runtime.
        sb.append("Mio Information \n")
                .append("------------------- \n")
                .append("App version: ").append(VersionUtils.getAppVersion(context)).append("\n")
                .append("App version code: ").append(VersionUtils.getAppVersionCode(context)).append("\n")
                .append("App server: ").append("v1-P").append("\n");
        // Device lines appear only when a device is given, and getType() must not return null or
        // name() throws.
        if (deviceModel != null) {
            sb.append("Device Type: ").append(deviceModel.getType().name()).append("\n");
            sb.append("Device Version: ").append(deviceModel.getFirmwareVersion()).append("\n");
        }
        // The body ends with the heading followed by a blank line.
        sb.append("------------------- \n\n")
                .append(context.getString(R.string.help_email_body_issue_description_heading))
                .append("\n\n");

        return sb;
    }
}
