package com.welneria.framework.util;

import javax.swing.Icon;

public class UiUtil {

  /**
   * The system property framework.noSystemLaf set to true keeps the cross-platform look and feel.
   */
  public static boolean isSystemLafDisabled() {
    return Boolean.getBoolean("framework.noSystemLaf");
  }

  /**
   * The JDK scales icons to the screen resolution itself, so the icon is returned as it is.
   */
  public static Icon toScaledIcon(Icon icon) {
    return icon;
  }
}
