/*
 * Casts an untyped value to WearingHand for the given listener; null passes through, other types
 * throw ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.WearingHand;

public abstract class OnWearingHandDataListenerHelper implements OnConfigDataListener<WearingHand> {
    public static void call(OnWearingHandDataListener onWearingHandDataListener, Object object) {
        onWearingHandDataListener.call((WearingHand) object);
    }
}
