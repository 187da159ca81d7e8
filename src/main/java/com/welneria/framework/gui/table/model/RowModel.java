package com.welneria.framework.gui.table.model;

import com.jidesoft.validation.ValidationResult;

/**
 * One row of a {@link RowTable}: reads, writes and validates the value of each column.
 *
 * @param <C> the column type of the table, usually an enum implementing {@link ColumnType}
 */
public abstract class RowModel<C extends ColumnType> {

  /**
   * Checks a value typed into a cell before it is written. An invalid result's message is shown;
   * with the fail behaviour REVERT the old value is kept, otherwise the editor stays open.
   */
  protected abstract ValidationResult validateCell(Object oldValue, Object newValue, C column, RowTable<?> table);

  protected abstract Object getCellValue(C column);

  protected abstract void setCellValue(Object value, C column);

  protected abstract Class<C> getColumnType();
}
