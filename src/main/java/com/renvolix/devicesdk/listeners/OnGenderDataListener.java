package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.Gender;

/**
 * Listens for a gender data.
 */
public interface OnGenderDataListener extends OnConfigDataListener<Gender> {
    /**
     * Call.
     *
     * @param gender the gender
     */
    void call(Gender gender);
}
