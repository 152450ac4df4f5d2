/*
 * Casts the value to String for the listener; there is no toString conversion, so other types
 * throw.
 */
package com.renvolix.devicesdk.listeners;

public abstract class OnSuccessListenerHelper implements OnConfigDataListener<String> {
    public static void call(OnSuccessListener onSuccessListener, Object object) {
        onSuccessListener.call((String) object);
    }
}
