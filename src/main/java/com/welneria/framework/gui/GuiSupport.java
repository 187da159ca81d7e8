package com.welneria.framework.gui;

import java.awt.Toolkit;

import javax.swing.ToolTipManager;

public class GuiSupport {

  /**
   * Called on the event thread before the first window opens.
   */
  public static void prepareGui() {
    Toolkit.getDefaultToolkit().setDynamicLayout(true);
    ToolTipManager.sharedInstance().setDismissDelay(15000);
  }
}
