package com.welneria.framework.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field that can select its whole text when it gains the focus and return its text
 * trimmed.
 */
public class SmartTextField extends JTextField {

  private boolean selectOnFocus;
  private boolean trimText;

  public SmartTextField(int columns) {
    super(columns);
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        if (selectOnFocus) {
          selectAll();
        }
      }
    });
  }

  public void setSelectOnFocus(boolean selectOnFocus) {
    this.selectOnFocus = selectOnFocus;
  }

  public void setTrimText(boolean trimText) {
    this.trimText = trimText;
  }

  @Override
  public String getText() {
    String text = super.getText();
    return trimText ? text.trim() : text;
  }
}
