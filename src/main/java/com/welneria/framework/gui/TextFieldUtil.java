package com.welneria.framework.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Behaviour shared by single-value text fields.
 */
public class TextFieldUtil {

  private TextFieldUtil() {
  }

  /**
   * Selects the whole text when the field gains the focus, so typing replaces the value.
   */
  public static void configure(JTextField field) {
    field.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        field.selectAll();
      }
    });
  }
}
