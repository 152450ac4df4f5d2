package com.renvolix.android.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * local@domain.tld: a local part of letters, digits and . _ % + -, then one or more dotted
     * domain labels. For example, "a.b@example.com" passes and "a@b" does not.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * 1 to 20 letters, digits, spaces and - _ ' . with at least one character that is not a space.
     */
    private static final Pattern DEVICE_NAME_PATTERN = Pattern.compile("(?=.*\\S)[\\p{L}\\p{N} _'.\\-]{1,20}");

    /**
     * Null is invalid.
     */
    public static boolean validateEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isDeviceNameValid(String deviceName) {
        return deviceName != null && DEVICE_NAME_PATTERN.matcher(deviceName).matches();
    }
}
