package com.renvolix.devicesdk.utils;

/**
 * Byte helpers for BLE values: hex dumps for the logs and unsigned 32-bit reads.
 */
public class BleUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex with no separators, e.g. {0x11, 0x0A} gives "110A". A null array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[value >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads the 32 bits of an int as unsigned, e.g. -1 gives 4294967295. A null value gives null.
     */
    public static Long uint32ToLong(Integer value) {
        if (value == null) {
            return null;
        }
        return value & 0xFFFFFFFFL;
    }
}
