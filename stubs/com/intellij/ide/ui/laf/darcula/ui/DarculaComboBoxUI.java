// Stand-in for the IntelliJ Darcula combo box UI (outside code no registry serves): the basic
// combo box UI.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class DarculaComboBoxUI extends BasicComboBoxUI {

  public static ComponentUI createUI(JComponent c) {
    return new DarculaComboBoxUI();
  }
}
