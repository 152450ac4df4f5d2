/*
 * Maps the wearing hand to a byte: LEFT gives 0x01, RIGHT gives 0x00.
 */
package com.renvolix.devicesdk.data_structures;

public enum WearingHand {
    RIGHT, LEFT,;

    public byte byteValue(){
        if(this == LEFT){
            return (byte) 0x01;
        }else {
            return (byte) 0x00;
        }
    }
}
