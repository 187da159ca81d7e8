// Stand-in for the IntelliJ look-and-feel manager implementation (outside code no registry
// serves): installs a look and feel by class name and updates the open windows.
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.LafManager;

import java.awt.Window;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class LafManagerImpl extends LafManager {

  LafManagerImpl() {
  }

  @Override
  public void setCurrentLookAndFeel(UIManager.LookAndFeelInfo lookAndFeelInfo) {
    try {
      UIManager.setLookAndFeel((LookAndFeel)Class.forName(lookAndFeelInfo.getClassName()).getDeclaredConstructor().newInstance());
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot install look and feel " + lookAndFeelInfo.getClassName(), e);
    }
  }

  /**
   * Applies the current look and feel and its defaults to every open window.
   */
  public void updateUI() {
    for (Window window : Window.getWindows()) {
      SwingUtilities.updateComponentTreeUI(window);
    }
  }
}
