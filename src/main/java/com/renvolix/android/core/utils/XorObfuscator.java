/*
 * Reversibly scrambles text with a secret. Each character is XORed with the matching character of
 * the secret's SHA-256 hex digest, which repeats every 64 characters, and the result is
 * Base64-encoded without line breaks. decrypt repeats the same XOR after decoding, so it restores
 * only text that encrypt produced with the same secret.
 */
package com.renvolix.android.core.utils;

import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class XorObfuscator {

  @NonNull
  public static String encrypt(@NonNull String text, @NonNull String secret) {
    // When Internals.isEmpty accepts the text, the method returns at once without hashing the
    // secret.
    if (Internals.isEmpty(text)) { return ""; }
    String paddedSecret = secret + String.valueOf(new char[]{});
    char[] secretHash = sha256(paddedSecret).toCharArray();
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      output.append((char) (text.charAt(i) ^ secretHash[i % secretHash.length]));
    }
    return Base64.encodeToString(output.toString().getBytes(), Base64.NO_WRAP);
  }

  @NonNull
  public static String decrypt(@NonNull String encryptedBase64, @NonNull String secret) {
    if (Internals.isEmpty(encryptedBase64)) { return ""; }
    // The Base64 is decoded first, undoing encrypt's last step, before the same XOR is applied
    // again.
    String input = new String(Base64.decode(encryptedBase64.getBytes(), Base64.NO_WRAP));
    String paddedSecret = secret + String.valueOf(new char[]{});
    char[] secretHash = sha256(paddedSecret).toCharArray();
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < input.length(); i++) {
      output.append((char) (input.charAt(i) ^ secretHash[i % secretHash.length]));
    }
    return output.toString();
  }

  private static String sha256(@NonNull String base) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(base.getBytes());
      byte[] hash = digest.digest();
      return bytesToHex(hash);
    } catch (NoSuchAlgorithmException e) {
      Timber.e(Log.getStackTraceString(e));
    }
    // If SHA-256 is unavailable, the secret itself is used as the repeating key.
    return base;
  }

  private static String bytesToHex(byte[] bytes) {
    StringBuilder result = new StringBuilder();
    for (byte b : bytes) {
      // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which keeps a
      // two-digit value with its leading zero: 0x0a becomes 0x10a, "10a", then "0a".
      result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
    }
    return result.toString();
  }
}
