package com.welneria.framework.gui.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A panel with the table of an {@link OverrideTableModel} (the id column shows whether a row is
 * overridden) and a button that resets all overrides after confirmReset agreed. A subclass sets
 * its fields and then calls init.
 */
public abstract class TableResetDialog extends JPanel {

  private OverrideTableModel tableModel;
  private JTable table;

  protected TableResetDialog() {
    super(new BorderLayout(0, 5));
  }

  protected abstract OverrideTableModel createTableModel();

  /**
   * Asked before the overrides are reset; false keeps them.
   */
  protected abstract boolean confirmReset();

  protected void init() {
    tableModel = createTableModel();
    table = new JTable(tableModel);
    table.getColumnModel().getColumn(OverrideTableModel.ID_COLUMN).setCellRenderer(new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                     int row, int column) {
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setIcon(tableModel.getRowIcon(table.convertRowIndexToModel(row)));
        return label;
      }
    });
    ValueEditor editor = tableModel.getValueEditor();
    if (editor != null) {
      table.getColumnModel().getColumn(OverrideTableModel.VALUE_COLUMN).setCellEditor(editor);
    }
    JButton resetButton = new JButton("Reset All");
    resetButton.setToolTipText("Reset all values to their defaults");
    resetButton.addActionListener(e -> {
      stopEditing();
      if (confirmReset()) {
        tableModel.reset();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    buttons.add(resetButton);
    add(new JScrollPane(table), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  public OverrideTableModel getTableModel() {
    return tableModel;
  }

  /**
   * Ends a pending cell edit, writing the typed value.
   */
  public void stopEditing() {
    if (table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
  }
}
