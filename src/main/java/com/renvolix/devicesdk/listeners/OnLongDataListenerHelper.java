/*
 * Casts the value to Long for the listener; an Integer here throws ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

public abstract class OnLongDataListenerHelper implements OnConfigDataListener<Long> {
    public static void call(OnLongDataListener onLongDataListener, Object object) {
        onLongDataListener.call((Long) object);
    }
}
