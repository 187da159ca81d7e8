package com.welneria.framework.gui.text;

import javax.swing.JTextField;

/**
 * A text field whose value may contain ${...} variables; its client properties tell the variable
 * editor wrapped around it which variable groups to offer.
 */
public class VariableTextField extends JTextField {

  public VariableTextField() {
  }

  public VariableTextField(int columns) {
    super(columns);
  }
}
