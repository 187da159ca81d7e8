// Stand-in for the IntelliJ Darcula popup menu border (outside code no registry serves): a line
// in the outline color.
package com.intellij.ide.ui.laf.darcula.ui;

import com.intellij.ide.ui.laf.darcula.DarculaUIUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class DarculaPopupMenuBorder extends AbstractBorder implements UIResource {

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    g.setColor(DarculaUIUtil.getOutlineColor(true, false));
    g.drawRect(x, y, width - 1, height - 1);
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets(1, 1, 1, 1);
  }
}
