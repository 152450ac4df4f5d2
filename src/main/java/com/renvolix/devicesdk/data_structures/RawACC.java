package com.renvolix.devicesdk.data_structures;

/**
 * This class is used for the data of ACC stream.
 */

public class RawACC {

    /**
     * Boxed components, each null until assigned.
     */
    public Short x;

    public Short y;

    public Short z;

}
