package com.welneria.framework.gui;

import java.awt.Window;

/**
 * The application's current main window, set by the window when it opens.
 */
public class MainWindow {

  private static Window current;

  public static Window getCurrent() {
    return current;
  }

  public static void setCurrent(Window window) {
    current = window;
  }
}
