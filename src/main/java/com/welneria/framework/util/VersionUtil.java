package com.welneria.framework.util;

/**
 * Comparison of version numbers such as "1.8.0_45" or "11.0.2", whose parts are separated by dots
 * and underscores and compared as numbers.
 */
public class VersionUtil {

  private VersionUtil() {
  }

  /**
   * True when either bound is empty, or when the minimum is not above the maximum. Missing parts
   * count as 0, so "1.8" and "1.8.0" are equal; parts that are not numbers count as 0 too.
   */
  public static boolean isValidRange(String minVersion, String maxVersion) {
    String min = minVersion == null ? "" : minVersion.trim();
    String max = maxVersion == null ? "" : maxVersion.trim();
    if (min.isEmpty() || max.isEmpty()) {
      return true;
    }
    return compare(min, max) <= 0;
  }

  private static int compare(String first, String second) {
    String[] a = first.split("[._]");
    String[] b = second.split("[._]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      int difference = Long.compare(part(a, i), part(b, i));
      if (difference != 0) {
        return difference;
      }
    }
    return 0;
  }

  private static long part(String[] parts, int index) {
    if (index >= parts.length) {
      return 0;
    }
    try {
      return Long.parseLong(parts[index]);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
