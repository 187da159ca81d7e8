package com.welneria.framework.gui.table;

import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * A two-column table (id, value) of default values, some of which the project overrides. The
 * default rows come from getRows, the overriding rows from getProjectRows; a row is overridden
 * when a project row has its id, and then the project row's value is shown. Editing a value
 * changes the override, or adds one through createOverride when there was none and the value
 * differs from the default.
 */
public abstract class OverrideTableModel extends AbstractTableModel {

  static final int ID_COLUMN = 0;
  static final int VALUE_COLUMN = 1;

  /**
   * The default rows, or null for none.
   */
  protected abstract List getRows();

  /**
   * The project's overriding rows, or null when there is no project; new overrides are added to
   * this list.
   */
  protected abstract List getProjectRows();

  /**
   * Called after an override was added to the project rows.
   */
  protected abstract void addRow();

  protected abstract String getIdColumnName();

  protected abstract String getMessageColumnName();

  /**
   * Checks an edited value; false refuses it.
   */
  protected abstract boolean isValidValue(String value);

  /**
   * The icon of a row at its default.
   */
  protected abstract Icon getIcon();

  protected abstract Icon getOverriddenIcon();

  /**
   * The editor of the value column; null keeps the table's default editor.
   */
  protected abstract ValueEditor getCellEditor();

  protected abstract String getId(Object row);

  protected abstract String getValue(Object row);

  protected abstract void setValue(Object row, String value);

  /**
   * A new project row overriding the default row with the value.
   */
  protected abstract Object createOverride(Object defaultRow, String value);

  /**
   * Called after the overrides were changed or reset.
   */
  public void onDataChanged() {
  }

  /**
   * Removes every override.
   */
  public void reset() {
    List projectRows = getProjectRows();
    if (projectRows != null && !projectRows.isEmpty()) {
      projectRows.clear();
      fireTableDataChanged();
      onDataChanged();
    }
  }

  boolean isOverridden(int row) {
    return findOverride(getId(getRows().get(row))) != null;
  }

  Icon getRowIcon(int row) {
    return isOverridden(row) ? getOverriddenIcon() : getIcon();
  }

  ValueEditor getValueEditor() {
    return getCellEditor();
  }

  private Object findOverride(String id) {
    List projectRows = getProjectRows();
    if (projectRows != null) {
      for (Object projectRow : projectRows) {
        if (id.equals(getId(projectRow))) {
          return projectRow;
        }
      }
    }
    return null;
  }

  @Override
  public int getRowCount() {
    List rows = getRows();
    return rows == null ? 0 : rows.size();
  }

  @Override
  public int getColumnCount() {
    return 2;
  }

  @Override
  public String getColumnName(int column) {
    return column == ID_COLUMN ? getIdColumnName() : getMessageColumnName();
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return column == VALUE_COLUMN && getProjectRows() != null;
  }

  @Override
  public Object getValueAt(int row, int column) {
    Object defaultRow = getRows().get(row);
    if (column == ID_COLUMN) {
      return getId(defaultRow);
    }
    Object override = findOverride(getId(defaultRow));
    return getValue(override != null ? override : defaultRow);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setValueAt(Object value, int row, int column) {
    String text = (String) value;
    if (column != VALUE_COLUMN || !isValidValue(text)) {
      return;
    }
    Object defaultRow = getRows().get(row);
    Object override = findOverride(getId(defaultRow));
    if (override != null) {
      setValue(override, text);
    } else if (!text.equals(getValue(defaultRow))) {
      getProjectRows().add(createOverride(defaultRow, text));
      addRow();
    } else {
      return;
    }
    fireTableRowsUpdated(row, row);
    onDataChanged();
  }
}
