/*
 * Renders list cells by setting up one shared label for each cell and returning it. The label
 * takes the list's orientation, selection colours, enabled state and font, and shows an Icon value
 * as its icon and any other value as text.
 */
package com.welneria.framework.gui.render;

import com.welneria.framework.gui.list.ListRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A list cell renderer drawn as a plain label with the list's colours and font; subclasses call
 * super and then set their own icon or opacity.
 */
public class LabelListRenderer extends JLabel implements ListRenderer {

  private static final Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

  public LabelListRenderer() {
    // The label is opaque so that the background set for each cell is painted.
    setOpaque(true);
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    setComponentOrientation(list.getComponentOrientation());
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    if (value instanceof Icon) {
      setIcon((Icon) value);
      setText("");
    } else {
      setIcon(null);
      // A null value shows as empty text.
      setText(value == null ? "" : value.toString());
    }
    setEnabled(list.isEnabled());
    setFont(list.getFont());
    Border focusBorder = UIManager.getBorder("List.focusCellHighlightBorder");
    // Focused cells get the look and feel's focus border if it defines one; every other cell gets
    // the empty 1-pixel border.
    setBorder(cellHasFocus && focusBorder != null ? focusBorder : NO_FOCUS_BORDER);
    return this;
  }
}
