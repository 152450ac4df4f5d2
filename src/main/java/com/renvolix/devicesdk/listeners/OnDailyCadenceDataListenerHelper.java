/*
 * Casts an untyped value to DailyCadence for the given listener; null passes through, any other
 * type throws ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.DailyCadence;

public abstract class OnDailyCadenceDataListenerHelper implements OnConfigDataListener<DailyCadence> {
    public static void call(OnDailyCadenceDataListener onDailyCadenceDataListener, Object object) {
        onDailyCadenceDataListener.call((DailyCadence) object);
    }
}
