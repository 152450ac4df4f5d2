package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.NotificationCategories;

/**
 * Listens for a NotificationCategories data.
 */
public interface OnNotificationCategoriesDataListener extends OnConfigDataListener<NotificationCategories> {
    /**
     * Call.
     *
     * @param data the data
     */
    void call(NotificationCategories data);
}
