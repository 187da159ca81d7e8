// Stand-in for the installer runtime's VersionCheck (the runtime is a host that is not rebuilt):
// compares Java version strings part by part.
package com.install4j.runtime.util;

public class VersionCheck {

  /**
   * Whether version is at least required. Versions are numbers separated by '.', '_' or '-'
   * ("1.8", "11.0.2", "1.8.0_151"); a missing part counts as 0, an empty or non-numeric version is
   * never compatible.
   */
  public static boolean checkCompatible(String required, String version) {
    int[] need = parse(required);
    int[] have = parse(version);
    if (need == null || have == null) return false;
    for (int i = 0; i < Math.max(need.length, have.length); i++) {
      int a = i < have.length ? have[i] : 0;
      int b = i < need.length ? need[i] : 0;
      if (a != b) return a > b;
    }
    return true;
  }

  private static int[] parse(String version) {
    if (version == null || version.trim().isEmpty()) return null;
    String[] parts = version.trim().split("[._-]");
    int[] result = new int[parts.length];
    try {
      for (int i = 0; i < parts.length; i++) {
        result[i] = Integer.parseInt(parts[i]);
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return result;
  }
}
