// Stand-in for the JIDE combo box popup panel (a JIDE class that jide-oss lacks): the panel an
// ExComboBox shows in its popup.
package com.jidesoft.combobox;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PopupPanel extends JPanel {

  public PopupPanel() {
    super(new BorderLayout());
  }
}
