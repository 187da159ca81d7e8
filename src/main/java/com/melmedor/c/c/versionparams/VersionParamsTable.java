/*
 * Holds one VersionParamRow per JavaOption and converts between rows and option lists for
 * VersionParamsDialog. setEntries wraps copies of the given options, so edits stay out of the
 * caller's list until getEntries() is saved back. New rows take their project context from the
 * dialog's current settings. String columns get editors from the optional factory.
 */
package com.melmedor.c.c.versionparams;

import com.welneria.framework.gui.table.model.ColumnType;
import com.welneria.framework.gui.table.model.ColumnDefinition;
import com.welneria.framework.gui.table.model.RowTable;
import com.melmedor.config.model.JavaOption;
import com.jidesoft.grid.CellEditorFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;

public class VersionParamsTable extends RowTable<VersionParamRow> {
    private VersionParamsDialog dialog;
    private CellEditorFactory cellEditorFactory;

    public VersionParamsTable(VersionParamsDialog dialog, CellEditorFactory cellEditorFactory) {
        super(dialog);
        this.dialog = dialog;
        this.cellEditorFactory = cellEditorFactory;
    }
    
    public boolean containsExpression(String expression) {
        for (final VersionParamRow row : getRows()) {
            // Exact, case-sensitive match against each row's stored version, including the row
            // currently being edited.
            if (row.getOption().getVersion(false).equals(expression)) return true;
        }
        return false;
    }

    @Override
    public ColumnType[] getColumns() {
        return VersionParamColumn.values();
    }

    public void setEntries(List<JavaOption> entries) {
        final List<VersionParamRow> rows = new ArrayList<VersionParamRow>();
        for (JavaOption entry : entries) {
            // Copying each option keeps edits, including cancelled ones, away from the original
            // settings until they are saved.
            rows.add(new VersionParamRow(entry.copy(), this));
        }
        setRows(rows);
    }

    public List<JavaOption> getEntries() {
        final List<JavaOption> entries = new ArrayList<JavaOption>();
        for (final VersionParamRow row : getRows()) {
            // Returns the rows' own option objects in current table order, not fresh copies.
            entries.add(row.getOption());
        }
        return entries;
    }

    @Override
    protected String getItemName(boolean plural) {
        return plural ? "Java versions" : "Java version";
    }

    @Override
    protected void addEntry() {
        // Requires setEntries to have run first, since the project context comes from the dialog's
        // settings.
        final VersionParamRow row = new VersionParamRow(new JavaOption(dialog.getSettings().getProjectContext()), this);
        addRow(row);
        // open the first column of the new row for editing
        startEditing(row, 0, true, RowTable.EditMode.ALL_EMPTY);
        selectRow(row);
        setAdjusting(false);
        modified();
    }

    @Override
    protected TableCellEditor getCellEditor(ColumnDefinition column) {
        // Both defined columns are String typed, so when a factory is given, every cell gets a
        // fresh editor from it. With no factory, the base editor is used.
        if (cellEditorFactory != null && column.getType() == String.class) {
            return (TableCellEditor) cellEditorFactory.create();
        } else {
            return super.getCellEditor(column);
        }
    }
}
