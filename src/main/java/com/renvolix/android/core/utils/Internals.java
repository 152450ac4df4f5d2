package com.renvolix.android.core.utils;

import android.webkit.URLUtil;

/**
 * Small checks shared by the core and app code.
 */
public class Internals {

  /**
   * True for null and for a zero-length sequence. Whitespace counts as content.
   */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  /**
   * Clamps value to [min, max]; min wins if the bounds are crossed.
   */
  public static int ensureRange(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  public static double ensureRange(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Throws IllegalArgumentException unless url is an https:// address.
   */
  public static void checkForSSL(String url) {
    if (!URLUtil.isHttpsUrl(url)) {
      throw new IllegalArgumentException(String.format("URL must be HTTPS: %s", url));
    }
  }

  /**
   * The rule of BluetoothAdapter.checkBluetoothAddress: six upper-case hex pairs separated by
   * colons, e.g. "00:11:22:AA:BB:CC". Null is invalid.
   */
  public static boolean checkBluetoothAddress(String address) {
    return address != null && address.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}");
  }
}
