package com.melmedor.model.settings;

import com.welneria.framework.gui.table.ValueEditor;
import com.melmedor.config.ProjectConfig;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a launcher message of the project in a text field; a double click starts the edit.
 */
public class MessageEditor
    extends DefaultCellEditor
    implements ValueEditor
{
    public MessageEditor(ProjectConfig project, String name)
    {
        super(new JTextField());
        getComponent().setName(name);
    }
}
