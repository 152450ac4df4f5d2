package com.renvolix.devicesdk.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import timber.log.Timber;

public class Scanner {

    private ByteBuffer buffer;

    public Scanner(byte[] all) {
        buffer = ByteBuffer.wrap(all);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public Short nextShort() {
        return buffer.getShort();
    }

    public Integer nextUnsignedShort() {
        Short value = buffer.getShort();
        return value & 0xffff;
    }

    public Byte nextByte() {
        return buffer.get();
    }

    public Short nextUnsignedByte() {
        Byte value = buffer.get();
        Integer intvalue = value & 0xFF;
        return intvalue.shortValue();
    }

    public Integer nextInt() {
        return buffer.getInt();
    }

    public Long nextUnsignedInt() {
        Integer value = buffer.getInt();
        return BleUtils.uint32ToLong(value);
    }

    public Float nextFloat() {
        return buffer.getFloat();
    }

    public byte[] get(int length) {
        byte[] value = new byte[length];

        try {
            this.buffer.get(value, 0, length);
        } catch(Exception e) {
            Timber.v(e, "Scanner: Error reading array: %s", e.getMessage());
            value = null;
        }
        return value;
    }

    public Boolean hasNextByte() {
        return buffer.hasRemaining();
    }

    public String getString(int length) {

        String value = null;

        if(length > buffer.remaining()) {
            return null;
        }

        byte[] strBytes = new byte[length];
        buffer.get(strBytes);
        value = new String(strBytes);
        value = value.replaceAll("\\u0000","");

        return value;
    }

    public int remaining() {
        return buffer.remaining();
    }

}
