// Stand-in for the IntelliJ light (Win) combo box UI (outside code no registry serves): the
// Darcula combo box stand-in.
package com.intellij.ide.ui.laf.intellij;

import com.intellij.ide.ui.laf.darcula.ui.DarculaComboBoxUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class WinIntelliJComboBoxUI extends DarculaComboBoxUI {

  public static ComponentUI createUI(JComponent c) {
    return new WinIntelliJComboBoxUI();
  }
}
