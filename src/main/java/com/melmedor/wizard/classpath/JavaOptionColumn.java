package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.table.model.ColumnDefinition;
import com.welneria.framework.gui.table.model.ColumnType;

/**
 * Columns of the Java version and VM parameter table. Both are editable strings that share
 * the table's default editor, with widths of 60 and 200.
 */
public enum JavaOptionColumn implements ColumnType {
    VERSION(new ColumnDefinition().setTitle("Java Version").setWidth(60)
            .setType(String.class).setEditor(null).setEditable(true)),
    LINE(new ColumnDefinition().setTitle("VM Parameters").setWidth(200)
            .setType(String.class).setEditor(null).setEditable(true));

    private ColumnDefinition definition;

    private JavaOptionColumn(ColumnDefinition definition) {
        this.definition = definition;
    }

    @Override
    public ColumnDefinition getDefinition() {
        return definition;
    }

    @Override
    public String toString() {
        // The title doubles as the display name and as the exception text in the cell model.
        return definition.getTitle();
    }
}
