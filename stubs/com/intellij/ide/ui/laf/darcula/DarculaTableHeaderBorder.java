// Stand-in for the IntelliJ Darcula table header cell border (outside code no registry serves):
// a line on the right and at the bottom of each header cell.
package com.intellij.ide.ui.laf.darcula;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class DarculaTableHeaderBorder extends AbstractBorder implements UIResource {

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    g.setColor(DarculaUIUtil.getOutlineColor(true, false));
    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets(0, 0, 1, 1);
  }
}
