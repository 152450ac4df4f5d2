package com.renvolix.devicesdk.data_structures;

/**
 * This class is used for the data of PPG stream.
 */

public class RawPPG {

    /**
     * PPG fields and channelCount are boxed and may be null. AMB fields are primitive and default
     * to 0.
     */
    public Short PPG0;

    public Short PPG1;

    public Short PPG2;

    public short AMB0;

    public short AMB1;

    public short AMB2;

    public Short channelCount;

}
