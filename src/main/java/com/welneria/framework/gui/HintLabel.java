package com.welneria.framework.gui;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A short hint beside or below a field, in a smaller grey font; the text may hold HTML such as
 * &lt;br&gt;. When components are given, the hint is enabled only while one of them is enabled.
 */
public class HintLabel extends JLabel {

  public HintLabel(String text, JComponent... associated) {
    super(text.startsWith("<html>") || text.indexOf('<') < 0 ? text : "<html>" + text);
    setFont(getFont().deriveFont(getFont().getSize2D() - 1f));
    setForeground(UIManager.getColor("Label.disabledForeground"));
    if (associated.length > 0) {
      PropertyChangeListener listener = event -> setEnabled(anyEnabled(associated));
      for (JComponent component : associated) {
        component.addPropertyChangeListener("enabled", listener);
      }
      setEnabled(anyEnabled(associated));
    }
  }

  private static boolean anyEnabled(JComponent[] components) {
    for (JComponent component : components) {
      if (component.isEnabled()) {
        return true;
      }
    }
    return false;
  }
}
