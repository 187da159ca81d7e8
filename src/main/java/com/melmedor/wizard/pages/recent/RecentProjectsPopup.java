package com.melmedor.wizard.pages.recent;

import com.melmedor.c.wizard.WelcomePage;
import com.melmedor.config.AppSettings;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu of the Reopen button: the recent project files, each loading its file, and an item
 * that clears the list. With no recent files it holds one disabled item.
 */
public class RecentProjectsPopup extends JPopupMenu {

  private final WelcomePage page;

  public RecentProjectsPopup(WelcomePage page) {
    this.page = page;
  }

  public void rebuild() {
    removeAll();
    for (String fileName : AppSettings.getInstance().getRecentFiles()) {
      JMenuItem item = new JMenuItem(fileName);
      item.addActionListener(e -> page.loadProjectFile(new File(fileName)));
      add(item);
    }
    if (getComponentCount() == 0) {
      add(new JMenuItem("No recent projects")).setEnabled(false);
    } else {
      addSeparator();
      JMenuItem clear = new JMenuItem("Clear list");
      clear.addActionListener(e -> {
        AppSettings.getInstance().clearRecentFiles();
        page.refreshReopenState();
      });
      add(clear);
    }
  }
}
