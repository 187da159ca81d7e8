// Stand-in for the IntelliJ look-and-feel manager (outside code no registry serves): the manager
// that the application registers, which installs a look and feel by its class name.
package com.intellij.ide.ui;

import com.intellij.openapi.application.Application;

import javax.swing.UIManager;

public abstract class LafManager {

  public static LafManager getInstance() {
    return Application.getLafManager();
  }

  public abstract void setCurrentLookAndFeel(UIManager.LookAndFeelInfo lookAndFeelInfo);
}
