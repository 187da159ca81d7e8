package com.welneria.framework.gui;

import com.welneria.framework.util.HasDescription;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * One radio button per value, labelled with the value's toString; a value that has a description
 * shows it indented below its button. The first value starts selected.
 *
 * @param <T> the value type
 */
public class OptionChooser<T> {

  private final Map<T, JRadioButton> buttons = new LinkedHashMap<>();

  public OptionChooser(T[] values) {
    ButtonGroup group = new ButtonGroup();
    for (T value : values) {
      JRadioButton button = new JRadioButton(String.valueOf(value), buttons.isEmpty());
      group.add(button);
      buttons.put(value, button);
    }
  }

  /**
   * A value that is not offered leaves the selection unchanged.
   */
  public void setSelectedValue(T value) {
    JRadioButton button = buttons.get(value);
    if (button != null) {
      button.setSelected(true);
    }
  }

  public T getSelectedValue() {
    for (Map.Entry<T, JRadioButton> entry : buttons.entrySet()) {
      if (entry.getValue().isSelected()) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Adds the buttons and descriptions, one per row, to a panel with a single-column wrapping
   * MigLayout.
   */
  public void addToPanel(JPanel panel) {
    for (Map.Entry<T, JRadioButton> entry : buttons.entrySet()) {
      panel.add(entry.getValue());
      if (entry.getKey() instanceof HasDescription) {
        String description = ((HasDescription) entry.getKey()).getDescription();
        if (description != null) {
          panel.add(ComponentHelper.bindEnabled(new HtmlLabel(description), entry.getValue()),
              "growx, gapleft " + ComponentHelper.INDENT);
        }
      }
    }
  }
}
