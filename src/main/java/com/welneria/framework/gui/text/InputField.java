package com.welneria.framework.gui.text;

import javax.swing.JTextField;

/**
 * A text field for a name or path entered in an editor panel.
 */
public class InputField extends JTextField {

  public InputField() {
  }

  public InputField(int columns) {
    super(columns);
  }

  public InputField(String text) {
    super(text);
  }
}
