// Stand-in for the IntelliJ Darcula menu bar UI (outside code no registry serves): the basic menu
// bar UI.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

public class DarculaMenuBarUI extends BasicMenuBarUI {

  public static ComponentUI createUI(JComponent c) {
    return new DarculaMenuBarUI();
  }
}
