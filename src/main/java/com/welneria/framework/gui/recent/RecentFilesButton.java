package com.welneria.framework.gui.recent;

import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A button with a down arrow that pops up the recent files of its handler, each item opening its
 * file, followed by an item that clears the list. The button is enabled only while there are
 * recent files; {@link #refresh()} updates it after the list changed.
 */
public class RecentFilesButton extends JButton {

  private final RecentFilesHandler handler;
  private final JPopupMenu popup = new JPopupMenu();

  public RecentFilesButton(String text, RecentFilesHandler handler) {
    super(text, new ArrowIcon());
    this.handler = handler;
    addActionListener(e -> popup.show(this, 0, getHeight()));
    refresh();
  }

  public void refresh() {
    popup.removeAll();
    List<String> files = handler.getRecentFiles();
    for (String file : files) {
      JMenuItem item = new JMenuItem(new File(file).getName());
      item.setToolTipText(file);
      item.addActionListener(e -> handler.openFile(file, handler.getOptions(file)));
      popup.add(item);
    }
    if (!files.isEmpty()) {
      popup.addSeparator();
      JMenuItem clear = new JMenuItem("Clear list");
      clear.addActionListener(e -> {
        handler.clearRecentFiles();
        refresh();
      });
      popup.add(clear);
    }
    setEnabled(!files.isEmpty());
  }

  /**
   * A small downward triangle in the button's text colour.
   */
  private static class ArrowIcon implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(c.isEnabled() ? c.getForeground() : UIManager.getColor("Button.disabledText"));
      g.fillPolygon(new int[]{x, x + 7, x + 3}, new int[]{y + 2, y + 2, y + 6}, 3);
    }

    @Override
    public int getIconWidth() {
      return 8;
    }

    @Override
    public int getIconHeight() {
      return 8;
    }
  }
}
