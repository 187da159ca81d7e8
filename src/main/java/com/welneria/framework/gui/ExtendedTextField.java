package com.welneria.framework.gui;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A text field that shows the text of its client property "hintText" in grey while it is empty
 * and does not have the focus.
 */
public class ExtendedTextField extends JTextField {

  public static final String HINT_TEXT = "hintText";

  public ExtendedTextField() {
  }

  public ExtendedTextField(int columns) {
    super(columns);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Object hint = getClientProperty(HINT_TEXT);
    if (hint != null && getText().isEmpty() && !isFocusOwner()) {
      Insets insets = getInsets();
      g.setColor(UIManager.getColor("TextField.inactiveForeground"));
      g.setFont(getFont());
      g.drawString(hint.toString(), insets.left, insets.top + g.getFontMetrics().getAscent());
    }
  }
}
