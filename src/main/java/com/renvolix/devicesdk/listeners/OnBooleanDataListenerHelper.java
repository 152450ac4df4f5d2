package com.renvolix.devicesdk.listeners;

/**
 * Abstract Helper class implementing OnConfigDataListener for Boolean callbacks.
 */
public abstract class OnBooleanDataListenerHelper implements OnConfigDataListener<Boolean> {
    /**
     * Casts the untyped value. A non-Boolean object throws ClassCastException, and null passes
     * through.
     */
    public static void call(OnBooleanDataListener onBooleanDataListener, Object object) {
        onBooleanDataListener.call((Boolean) object);
    }
}
