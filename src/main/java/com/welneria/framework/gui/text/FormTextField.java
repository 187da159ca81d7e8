package com.welneria.framework.gui.text;

import javax.swing.JTextField;

/**
 * A text field for a value in a form.
 */
public class FormTextField extends JTextField {

  public FormTextField() {
  }

  public FormTextField(int columns) {
    super(columns);
  }

  public FormTextField(String text) {
    super(text);
  }

  public FormTextField(String text, int columns) {
    super(text, columns);
  }
}
