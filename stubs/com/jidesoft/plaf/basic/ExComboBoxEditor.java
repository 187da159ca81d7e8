// Stand-in for the JIDE ExComboBox editor (a JIDE class that jide-oss lacks): hands on to the
// look and feel's editor.
package com.jidesoft.plaf.basic;

import com.jidesoft.combobox.ExComboBox;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

public class ExComboBoxEditor implements ComboBoxEditor {

  private final ComboBoxEditor editor;
  private final ExComboBox comboBox;

  public ExComboBoxEditor(ComboBoxEditor editor, ExComboBox comboBox) {
    this.editor = editor;
    this.comboBox = comboBox;
  }

  @Override
  public Component getEditorComponent() {
    return editor.getEditorComponent();
  }

  @Override
  public void setItem(Object item) {
    editor.setItem(item);
  }

  @Override
  public Object getItem() {
    return editor.getItem();
  }

  @Override
  public void selectAll() {
    editor.selectAll();
  }

  @Override
  public void addActionListener(ActionListener l) {
    editor.addActionListener(l);
  }

  @Override
  public void removeActionListener(ActionListener l) {
    editor.removeActionListener(l);
  }
}
