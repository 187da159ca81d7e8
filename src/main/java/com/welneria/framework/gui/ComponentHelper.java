package com.welneria.framework.gui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

/**
 * Sizing and enabled-state helpers for components on pages and in dialogs.
 */
public class ComponentHelper {

  /**
   * The left gap, in pixels, of a row that is indented under a check box.
   */
  public static final int INDENT = 20;

  private ComponentHelper() {
  }

  /**
   * Keeps the component at its preferred size, so a growing layout cell does not stretch it.
   */
  public static void configure(JComponent component) {
    component.setMaximumSize(component.getPreferredSize());
  }

  /**
   * Keeps the component enabled only while the master is enabled and, for a check box or other
   * toggle button, selected. Returns the component.
   */
  public static <T extends JComponent> T bindEnabled(T component, JComponent master) {
    Runnable update = () -> component.setEnabled(master.isEnabled()
        && (!(master instanceof JToggleButton) || ((JToggleButton) master).isSelected()));
    master.addPropertyChangeListener("enabled", event -> update.run());
    if (master instanceof JToggleButton) {
      ((JToggleButton) master).addItemListener(event -> update.run());
    }
    update.run();
    return component;
  }

  /**
   * Makes the label the label of the target (its mnemonic focuses the target) and keeps it
   * enabled like the target. Returns the label.
   */
  public static JComponent labelFor(JComponent label, JComponent target) {
    if (label instanceof JLabel) {
      ((JLabel) label).setLabelFor(target);
    }
    target.addPropertyChangeListener("enabled", event -> label.setEnabled(target.isEnabled()));
    label.setEnabled(target.isEnabled());
    return label;
  }
}
