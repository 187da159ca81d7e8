// Stand-in for the IntelliJ application (outside code no registry serves): it only holds the
// look-and-feel manager.
package com.intellij.openapi.application;

import com.intellij.ide.ui.LafManager;

public class Application {

  private static LafManager lafManager;

  public static void setLafManager(LafManager manager) {
    lafManager = manager;
  }

  public static LafManager getLafManager() {
    return lafManager;
  }
}
