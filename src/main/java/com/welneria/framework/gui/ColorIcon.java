/*
 * Paints a colour swatch of adjustable size. paintIcon fills the iconWidth by iconHeight area with
 * the current colour, then outlines it in the fixed border colour. Colour and size can change
 * after construction, and each paint and layout reads them again.
 */
package com.welneria.framework.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A colour swatch: a rectangle filled with the colour and outlined with the border colour.
 */
public class ColorIcon implements Icon {

  private Color color;
  private final Color borderColor;
  private int iconWidth = 16;
  private int iconHeight = 16;

  public ColorIcon(Color color, Color borderColor) {
    this.color = color;
    this.borderColor = borderColor;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setIconWidth(int iconWidth) {
    this.iconWidth = iconWidth;
  }

  public void setIconHeight(int iconHeight) {
    this.iconHeight = iconHeight;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(color);
    g.fillRect(x, y, iconWidth, iconHeight);
    g.setColor(borderColor);
    // drawRect covers one pixel more than its width and height, so the minus one keeps the outline
    // inside the filled area: at the default 16 it spans x to x+15.
    g.drawRect(x, y, iconWidth - 1, iconHeight - 1);
  }

  @Override
  public int getIconWidth() {
    return iconWidth;
  }

  @Override
  public int getIconHeight() {
    return iconHeight;
  }
}
