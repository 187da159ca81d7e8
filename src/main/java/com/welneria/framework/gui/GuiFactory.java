package com.welneria.framework.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Creates the browse button and the field-with-button combination used by editors.
 */
public class GuiFactory {

  private GuiFactory() {
  }

  /**
   * A small "..." button that opens a chooser.
   */
  public static JButton createBrowseButton() {
    JButton button = new JButton("...");
    button.setToolTipText("Browse");
    button.setMargin(new java.awt.Insets(1, 4, 1, 4));
    return button;
  }

  /**
   * The field stretches and the button sits at its right edge.
   */
  public static JComponent createFieldWithButton(JComponent field, JButton button) {
    JPanel panel = new JPanel(new BorderLayout(2, 0));
    panel.setOpaque(false);
    panel.setBorder(BorderFactory.createEmptyBorder());
    panel.add(field, BorderLayout.CENTER);
    panel.add(button, BorderLayout.EAST);
    return panel;
  }
}
