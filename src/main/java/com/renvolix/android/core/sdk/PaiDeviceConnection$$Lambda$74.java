/*
 * Bridges the SDK's notification-categories data callback to an OnDeviceGetListener: whichever
 * call overload the SDK invokes, the NotificationCategories value and the captured listener go to
 * PaiDeviceConnection._lambda$readNotifications$71, so both paths behave the same.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.NotificationCategories;
import com.renvolix.devicesdk.listeners.OnNotificationCategoriesDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$74 implements OnNotificationCategoriesDataListener {
    /**
     * Set once by the private constructor; instances come only from lambdaFactory$.
     */
    private final OnDeviceGetListener listener;

    private PaiDeviceConnection$$Lambda$74(OnDeviceGetListener onDeviceGetListener) {
        this.listener = onDeviceGetListener;
    }

    public static OnNotificationCategoriesDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$74(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(NotificationCategories notificationCategories) {
        PaiDeviceConnection._lambda$readNotifications$71(this.listener, notificationCategories);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The Object overload casts first, so a value of any other type throws ClassCastException
        // before the listener is reached.
        PaiDeviceConnection._lambda$readNotifications$71(this.listener, (NotificationCategories) obj);
    }
}
