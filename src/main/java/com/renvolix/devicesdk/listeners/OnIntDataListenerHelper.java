/*
 * Casts the value to Integer for the listener; non-Integer values throw ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

public abstract class OnIntDataListenerHelper implements OnConfigDataListener<Integer> {
    public static void call(OnIntDataListener onIntDataListener, Object object) {
        onIntDataListener.call((Integer) object);
    }
}
