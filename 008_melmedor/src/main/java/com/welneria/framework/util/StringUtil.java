package com.welneria.framework.util;

/**
 * String helpers of the framework.
 */
public class StringUtil {

  private StringUtil() {
  }

  /**
   * Replaces every occurrence of {@code search} in {@code text}; an empty search string leaves the
   * text unchanged.
   */
  public static String replace(String text, String search, String replacement) {
    if (search.isEmpty()) {
      return text;
    }
    return text.replace(search, replacement);
  }

  /**
   * Upper-cases the first character: "class path" gives "Class path".
   */
  public static String capitalize(String text) {
    if (text == null || text.isEmpty()) {
      return text;
    }
    return Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }
}
