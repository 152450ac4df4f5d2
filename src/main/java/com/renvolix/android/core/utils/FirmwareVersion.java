/*
 * Parses a dot-separated numeric version string into integer segments and compares it with
 * major/minor(/patch) numbers or with another version. getSegment treats missing segments as zero,
 * so 2 compares like 2.0.0, and segments past the third are ignored by every comparison.
 */
package com.renvolix.android.core.utils;

import android.support.annotation.Nullable;

public class FirmwareVersion {

  private int[] versionSegments;

  public FirmwareVersion(String version) {
    String[] splitVersion = version.split("\\.");
    this.versionSegments = new int[splitVersion.length];
    for (int i = 0; i < splitVersion.length; i++) {
      // Each segment must be a decimal integer; a non-numeric segment makes parseInt throw
      // NumberFormatException.
      versionSegments[i] = Integer.parseInt(splitVersion[i]);
    }
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    int segmentsCount = versionSegments.length - 1;
    for (int i = 0; i <= segmentsCount; i++) {
      builder.append(versionSegments[i]);
      if (i != segmentsCount) {
        builder.append('.');
      }
    }
    return builder.toString();
  }

  public boolean isAtLeast(int major, int minor) {
    // Example: 3.5 against (3, 4) gives true because the majors match and 5 >= 4; against (4, 0)
    // gives false because 3 < 4.
    return getSegment(0) > major || (getSegment(0) == major) && (getSegment(1) >= minor);
  }

  private int getSegment(int index) { return versionSegments.length > index ? versionSegments[index] : 0; }

  @Nullable
  public static FirmwareVersion valueOf(String version) {
    // Null passes through as null; a non-null string is still parsed and may throw.
    return version == null ? null : new FirmwareVersion(version);
  }

  public boolean isLessThan(int major, int minor) {
    return getSegment(0) < major || (getSegment(0) == major) && (getSegment(1) < minor);
  }

  public boolean isLessThan(int major, int minor, int patch) {
    return getSegment(0) < major
           || ((getSegment(0) == major) && (getSegment(1) < minor))
           || ((getSegment(0) == major) && (getSegment(1) == minor) && (getSegment(2) < patch));
  }

  public boolean isLessThan(FirmwareVersion other) {
    // Compares the three segments numerically in order, so 1.2.3 is less than 1.2.10 because 3 <
    // 10, unlike plain string comparison.
    return getSegment(0) < other.getSegment(0)
           || ((getSegment(0) == other.getSegment(0)) && (getSegment(1) < other.getSegment(1)))
           || ((getSegment(0) == other.getSegment(0)) && (getSegment(1) == other.getSegment(1)) &&
               (getSegment(2) < other.getSegment(2)));
  }
}
