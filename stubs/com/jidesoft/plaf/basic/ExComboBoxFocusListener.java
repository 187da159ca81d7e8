// Stand-in for the JIDE ExComboBox focus listener (a JIDE class that jide-oss lacks): hands on to
// the look and feel's listener, and hides the popup when the focus leaves for another component.
package com.jidesoft.plaf.basic;

import com.jidesoft.combobox.ExComboBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class ExComboBoxFocusListener implements FocusListener {

  private final ExComboBox comboBox;
  private final FocusListener listener;

  public ExComboBoxFocusListener(ExComboBox comboBox, FocusListener listener) {
    this.comboBox = comboBox;
    this.listener = listener;
  }

  @Override
  public void focusGained(FocusEvent e) {
    listener.focusGained(e);
  }

  @Override
  public void focusLost(FocusEvent e) {
    listener.focusLost(e);
    if (!e.isTemporary()) {
      comboBox.hidePopup();
    }
  }
}
