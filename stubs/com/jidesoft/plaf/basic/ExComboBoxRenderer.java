// Stand-in for the JIDE ExComboBox renderer (a JIDE class that jide-oss lacks): hands on to the
// look and feel's renderer.
package com.jidesoft.plaf.basic;

import com.jidesoft.combobox.ExComboBox;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ExComboBoxRenderer implements ListCellRenderer {

  private final ListCellRenderer renderer;
  private final ExComboBox comboBox;

  public ExComboBoxRenderer(ListCellRenderer renderer, ExComboBox comboBox) {
    this.renderer = renderer;
    this.comboBox = comboBox;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    Component component = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    component.setEnabled(comboBox.isEnabled());
    return component;
  }
}
