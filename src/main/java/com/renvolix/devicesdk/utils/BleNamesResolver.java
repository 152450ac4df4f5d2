/*
 * Keeps two static tables, filled once when the class loads, that map lower-case UUID strings to
 * names. normalize lower-cases every query first, so callers may pass either case. resolveUuid
 * checks services before characteristics and otherwise returns its input unchanged. The two
 * single-table methods return a fixed unknown-name string instead.
 */
package com.renvolix.devicesdk.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Human-readable names for the GATT services and characteristics this SDK and its GATT server
 * use. The names are for logs; HrDevice compares two of them ("Sync Control Point" and "Config
 * Control Point").
 */
public class BleNamesResolver {

    /**
     * The single-table resolvers return these in place of null, so their callers always get a
     * string.
     */
    private static final String UNKNOWN_SERVICE = "Unknown Service";
    private static final String UNKNOWN_CHARACTERISTIC = "Unknown Characteristic";

    /**
     * Keys must be lower case, because normalize lower-cases every query and a key with an
     * upper-case letter would never match.
     */
    private static final Map<String, String> mServices = new HashMap<>();
    private static final Map<String, String> mCharacteristics = new HashMap<>();

    static {
        // Entries of the form 0000xxxx-0000-1000-8000-00805f9b34fb are 16-bit Bluetooth SIG
        // numbers expanded onto the Bluetooth base UUID, the full form Android reports.
        mServices.put("00001805-0000-1000-8000-00805f9b34fb", "Current Time Service");
        mServices.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information");
        mServices.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate");
        mServices.put("0000180f-0000-1000-8000-00805f9b34fb", "Battery Service");
        mServices.put("00001811-0000-1000-8000-00805f9b34fb", "Alert Notification Service");
        // The 6c72 entries share the same tail and differ only in their first eight hex digits.
        mServices.put("6c721900-5bf1-4f64-9170-381c08ec57ee", "Buttonless DFU");

        // No key is in both tables, so resolveUuid's service-first order never hides a
        // characteristic name.
        mCharacteristics.put("00002902-0000-1000-8000-00805f9b34fb", "Client Characteristic Configuration");
        mCharacteristics.put("00002a0d-0000-1000-8000-00805f9b34fb", "DST Offset");
        mCharacteristics.put("00002a0f-0000-1000-8000-00805f9b34fb", "Local Time Information");
        mCharacteristics.put("00002a19-0000-1000-8000-00805f9b34fb", "Battery Level");
        mCharacteristics.put("00002a24-0000-1000-8000-00805f9b34fb", "Model Number String");
        mCharacteristics.put("00002a25-0000-1000-8000-00805f9b34fb", "Serial Number String");
        mCharacteristics.put("00002a26-0000-1000-8000-00805f9b34fb", "Firmware Revision String");
        mCharacteristics.put("00002a27-0000-1000-8000-00805f9b34fb", "Hardware Revision String");
        mCharacteristics.put("00002a28-0000-1000-8000-00805f9b34fb", "Software Revision String");
        mCharacteristics.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
        mCharacteristics.put("00002a2b-0000-1000-8000-00805f9b34fb", "Current Time");
        mCharacteristics.put("00002a37-0000-1000-8000-00805f9b34fb", "Heart Rate Measurement");
        mCharacteristics.put("00002a38-0000-1000-8000-00805f9b34fb", "Body Sensor Location");
        mCharacteristics.put("00002a44-0000-1000-8000-00805f9b34fb", "Alert Notification Control Point");
        mCharacteristics.put("00002a45-0000-1000-8000-00805f9b34fb", "Unread Alert Status");
        mCharacteristics.put("00002a46-0000-1000-8000-00805f9b34fb", "New Alert");
        mCharacteristics.put("00002a47-0000-1000-8000-00805f9b34fb", "Supported New Alert Category");
        mCharacteristics.put("00002a48-0000-1000-8000-00805f9b34fb", "Supported Unread Alert Category");
        mCharacteristics.put("6c722b00-5bf1-4f64-9170-381c08ec57ee", "Buttonless DFU Control Point");
        mCharacteristics.put("6c722b10-5bf1-4f64-9170-381c08ec57ee", "Sync Control Point");
        mCharacteristics.put("6c722b11-5bf1-4f64-9170-381c08ec57ee", "Sync Data");
        mCharacteristics.put("6c722b12-5bf1-4f64-9170-381c08ec57ee", "Sync Revision");
        mCharacteristics.put("6c722b20-5bf1-4f64-9170-381c08ec57ee", "Stream Data");
        mCharacteristics.put("6c722b21-5bf1-4f64-9170-381c08ec57ee", "Stream Revision");
        mCharacteristics.put("6c722b30-5bf1-4f64-9170-381c08ec57ee", "Config Control Point");
        mCharacteristics.put("6c722b32-5bf1-4f64-9170-381c08ec57ee", "Config Revision");
    }

    /**
     * Name of a service or characteristic UUID string, in either case; the UUID itself when it is
     * not in the tables.
     */
    public static String resolveUuid(String uuid) {
        // A null uuid becomes the empty string, which matches no key. resolveUuid then returns
        // null, and the other two return their unknown names.
        String key = normalize(uuid);
        if (mServices.containsKey(key)) {
            return mServices.get(key);
        }
        if (mCharacteristics.containsKey(key)) {
            return mCharacteristics.get(key);
        }
        // This is the caller's original string, not the key, so an unknown "ABC" comes back as
        // "ABC".
        return uuid;
    }

    public static String resolveServiceName(String uuid) {
        String name = mServices.get(normalize(uuid));
        return name == null ? UNKNOWN_SERVICE : name;
    }

    public static String resolveCharacteristicName(String uuid) {
        String name = mCharacteristics.get(normalize(uuid));
        return name == null ? UNKNOWN_CHARACTERISTIC : name;
    }

    private static String normalize(String uuid) {
        // Locale.US keeps the result independent of the device's default locale.
        return uuid == null ? "" : uuid.toLowerCase(Locale.US);
    }
}
