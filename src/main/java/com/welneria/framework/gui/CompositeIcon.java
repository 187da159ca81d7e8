/*
 * Lays several icons out in a row as one icon. getIconWidth sums the widths of the non-null icons
 * with one-pixel gaps, getIconHeight takes the tallest, and paintIcon centres each icon within
 * that height.
 */
package com.welneria.framework.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints several icons side by side, each centred vertically, with a gap of one pixel. Null
 * entries are skipped.
 */
public class CompositeIcon implements Icon {

  private static final int GAP = 1;

  private Icon[] icons = new Icon[0];

  public void setIcons(Icon[] icons) {
    this.icons = icons;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    int height = getIconHeight();
    for (Icon icon : icons) {
      if (icon != null) {
        // Centring example: in a row 16 high, a 10-high icon is drawn at y + 3.
        icon.paintIcon(c, g, x, y + (height - icon.getIconHeight()) / 2);
        x += icon.getIconWidth() + GAP;
      }
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) {
      if (icon != null) {
        // A gap is added only once width is already positive, so two icons 16 wide give 33, not
        // 34.
        width += (width > 0 ? GAP : 0) + icon.getIconWidth();
      }
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) {
      if (icon != null) {
        height = Math.max(height, icon.getIconHeight());
      }
    }
    return height;
  }
}
