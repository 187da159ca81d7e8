// Stand-in for the IntelliJ light (Mac) combo box UI (outside code no registry serves): the
// Darcula combo box stand-in.
package com.intellij.ide.ui.laf.intellij;

import com.intellij.ide.ui.laf.darcula.ui.DarculaComboBoxUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class MacIntelliJComboBoxUI extends DarculaComboBoxUI {

  public static ComponentUI createUI(JComponent c) {
    return new MacIntelliJComboBoxUI();
  }
}
