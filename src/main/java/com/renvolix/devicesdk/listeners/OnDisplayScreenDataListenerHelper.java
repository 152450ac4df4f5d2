/*
 * Casts an untyped value to DisplayScreens for the given listener; null passes through, a wrong
 * type throws ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.DisplayScreens;

public abstract class OnDisplayScreenDataListenerHelper implements OnConfigDataListener<DisplayScreens> {
    public static void call(OnDisplayScreenDataListener onDisplayScreenDataListener, Object object) {
        onDisplayScreenDataListener.call((DisplayScreens) object);
    }
}
