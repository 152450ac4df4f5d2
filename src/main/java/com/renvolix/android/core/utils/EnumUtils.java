/*
 * Looks up an enum constant by name without regard to case; searchEnum returns null instead of
 * throwing when nothing matches.
 */
package com.renvolix.android.core.utils;

public class EnumUtils {

  public static <T extends Enum<?>> T searchEnum(Class<T> enumeration, String search) {
    for (T each : enumeration.getEnumConstants()) {
      if (each.name().compareToIgnoreCase(search) == 0) {
        return each;
      }
    }
    return null;
  }

}
