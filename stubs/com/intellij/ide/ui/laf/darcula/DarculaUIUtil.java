// Stand-in for the IntelliJ Darcula UI helpers (outside code no registry serves).
package com.intellij.ide.ui.laf.darcula;

import java.awt.Color;

import javax.swing.UIManager;

public class DarculaUIUtil {

  /**
   * The outline color of the current look and feel; grayed for a disabled component, and lighter
   * for one in an inactive window.
   */
  public static Color getOutlineColor(boolean enabled, boolean inactive) {
    Color color = UIManager.getColor("Component.borderColor");
    if (color == null) {
      color = Color.GRAY;
    }
    if (!enabled) {
      return new Color(color.getRed(), color.getGreen(), color.getBlue(), 0x80);
    }
    return inactive ? color.brighter() : color;
  }
}
