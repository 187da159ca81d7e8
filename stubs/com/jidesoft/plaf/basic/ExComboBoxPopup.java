// Stand-in for the JIDE ExComboBox popup (a JIDE class that jide-oss lacks): the basic combo
// popup, showing the combo box's popup panel instead of the list where it has one.
package com.jidesoft.plaf.basic;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

public class ExComboBoxPopup extends BasicComboPopup {

  private PopupPanel popupPanel;

  public ExComboBoxPopup(JComboBox comboBox) {
    super(comboBox);
    if (comboBox instanceof ExComboBox) {
      popupPanel = ((ExComboBox)comboBox).createPopupComponent();
      if (popupPanel != null) {
        removeAll();
        add(popupPanel);
      }
    }
  }

  public PopupPanel getPopupPanel() {
    return popupPanel;
  }
}
