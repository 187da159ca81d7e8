package com.welneria.framework.gui.table.model;

/**
 * A column of a {@link RowTable}, usually an enum constant; its definition gives title, width,
 * type and editing.
 */
public interface ColumnType {

  ColumnDefinition getDefinition();
}
