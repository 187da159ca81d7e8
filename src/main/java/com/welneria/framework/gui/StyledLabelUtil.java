package com.welneria.framework.gui;

/**
 * Helpers for the styled-text markup of JIDE's StyledLabelBuilder ("{text:style}").
 */
public class StyledLabelUtil {

  private StyledLabelUtil() {
  }

  /**
   * Escapes the markup characters { } : and \ with a backslash, so the text shows literally
   * inside or outside a styled part; null gives "".
   */
  public static String escape(String text) {
    if (text == null) {
      return "";
    }
    StringBuilder escaped = new StringBuilder(text.length() + 8);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '{' || c == '}' || c == ':' || c == '\\') {
        escaped.append('\\');
      }
      escaped.append(c);
    }
    return escaped.toString();
  }
}
