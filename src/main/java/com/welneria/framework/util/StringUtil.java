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
   * Upper-cases the first character of every word, as in a title: "class path" gives "Class Path".
   */
  public static String capitalize(String text) {
    if (text == null || text.isEmpty()) {
      return text;
    }
    StringBuilder result = new StringBuilder(text);
    for (int i = 0; i < result.length(); i++) {
      if (i == 0 || result.charAt(i - 1) == ' ') {
        result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
      }
    }
    return result.toString();
  }
}
