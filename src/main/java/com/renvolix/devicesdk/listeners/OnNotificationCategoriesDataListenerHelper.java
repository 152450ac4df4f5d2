/*
 * Casts an untyped value to NotificationCategories and forwards it to the given listener; null
 * passes through, any other type throws ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.NotificationCategories;

public abstract class OnNotificationCategoriesDataListenerHelper implements OnConfigDataListener<NotificationCategories> {
    public static void call(OnNotificationCategoriesDataListener onNotificationCategoriesDataListener, Object object) {
        onNotificationCategoriesDataListener.call((NotificationCategories) object);
    }
}
