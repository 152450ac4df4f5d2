/*
 * Encodes each gender as one byte: MALE is 0 and FEMALE is 1.
 */
package com.renvolix.devicesdk.data_structures;

public enum Gender {
    MALE, FEMALE;

    public byte byteValue() {
        if (this == MALE)
            return 0x00;
        else
            return 0x01;
    }

}
