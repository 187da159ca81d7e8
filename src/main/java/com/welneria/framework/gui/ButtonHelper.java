package com.welneria.framework.gui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Gives buttons outside the standard dialog button bars a consistent size.
 */
public class ButtonHelper {

  private static final int MIN_TEXT_BUTTON_WIDTH = 75;

  private ButtonHelper() {
  }

  /**
   * An icon-only button gets a narrow square margin; a button with text is made at least as wide
   * as a standard dialog button. Returns the button.
   */
  public static JButton prepare(JButton button) {
    String text = button.getText();
    if ((text == null || text.isEmpty()) && button.getIcon() != null) {
      button.setMargin(new Insets(2, 2, 2, 2));
    } else {
      Dimension size = button.getPreferredSize();
      if (size.width < MIN_TEXT_BUTTON_WIDTH) {
        button.setPreferredSize(new Dimension(MIN_TEXT_BUTTON_WIDTH, size.height));
      }
    }
    return button;
  }
}
