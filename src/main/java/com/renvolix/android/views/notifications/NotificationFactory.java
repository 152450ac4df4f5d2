/*
 * Builds, without posting, an Android notification about a device disconnection, with title and
 * detail text and both icons taken from app resources. Posting it through a notification manager
 * is left to the caller.
 */
package com.renvolix.android.views.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvolix.android.R;

/**
 * Responsible for creating applicable notifications
 */
public class NotificationFactory {

    public static Notification createDisconnectionNotification(Context context) {
        Resources res = context.getResources();
        // The large icon is decoded into a new Bitmap on every call. Nothing here caches it.
        Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.notification_avatar);

        // The builder gets the application context, but the strings and resources come from the
        // context passed in.
        return new Notification.Builder(context.getApplicationContext())
                .setContentTitle(context.getString(R.string.notification_title_device_disconnected))
                .setContentText(context.getString(R.string.notification_detail_device_disconnected))
                .setSmallIcon(R.drawable.ic_directions_run_black_48dp)
                .setLargeIcon(largeIcon)
                .build();
    }

}
