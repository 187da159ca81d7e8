package com.welneria.framework.gui.table;

import javax.swing.table.TableCellEditor;

/**
 * The editor of the value column of an {@link OverrideTableModel} table.
 */
public interface ValueEditor extends TableCellEditor {
}
