package com.welneria.framework.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that holds one label, which fills it; with a border the label reads as a value box.
 */
public class LabelPanel extends JPanel {

  private final JLabel label = new JLabel();

  public LabelPanel(boolean bordered) {
    super(new BorderLayout());
    setOpaque(false);
    if (bordered) {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
          BorderFactory.createEmptyBorder(1, 3, 1, 3)));
    }
    add(label, BorderLayout.CENTER);
  }

  public JLabel getLabel() {
    return label;
  }
}
