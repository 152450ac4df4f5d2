/*
 * Casts an untyped value to Gender and forwards it; a wrong type throws ClassCastException.
 */
package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.Gender;

public abstract class OnGenderDataListenerHelper implements OnConfigDataListener<Gender> {
    public static void call(OnGenderDataListener onGenderDataListener, Object object) {
        onGenderDataListener.call((Gender) object);
    }
}
