// Stand-in for the IntelliJ UI helpers (outside code no registry serves).
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class UIUtil {

  private static Font systemFont;

  public static String getSystemLookAndFeelClassName() {
    return UIManager.getSystemLookAndFeelClassName();
  }

  /**
   * Reads the system font from the installed look and feel.
   */
  public static void initSystemFontData() {
    systemFont = UIManager.getFont("Label.font");
  }

  public static Font getSystemFont() {
    return systemFont;
  }
}
