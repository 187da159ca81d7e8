/*
 * Adapts a LocalizedMessages set and the project's launch-setting messages to an
 * OverrideTableModel whose rows are MessageEntry objects. getRows returns the entries being edited
 * and getProjectRows returns the project's entries; each is null until setMessages or setProject
 * has run. Row ids, text and updates go through getId, getValue and setValue, and createOverride
 * builds a fresh entry keyed by a default row's id. onDataChanged and addRow set the wizard's
 * modified flag, and isValidValue refuses blank text with a warning.
 */
package com.melmedor.c.messagereset;

import com.welneria.framework.gui.table.OverrideTableModel;
import com.welneria.framework.gui.table.ValueEditor;
import com.melmedor.GuiBootstrap;
import com.melmedor.GuiHelper;
import com.melmedor.config.ProjectConfig;
import com.melmedor.model.settings.MessageEditor;
import com.melmedor.config.model.LocalizedMessages;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.wizard.ConfigWizard;

import java.awt.Window;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Message table model that manages message overriding capabilities.
 */
public class MessageTableModel
    extends OverrideTableModel
{
    private static final Icon DEFAULT_ICON = GuiHelper.placeholderIcon;
    /**
     * Loaded once, when the class is initialised, and shared by every table model;
     * getOverriddenIcon returns it and getIcon returns the placeholder above.
     */
    private static final Icon OVERRIDDEN_ICON = GuiBootstrap.loadIcon("overridden_16.png");


    private ProjectConfig project;
    private LocalizedMessages messageSet;
    private Window owner;
    private ConfigWizard wizard;


    public MessageTableModel(Window owner, ConfigWizard wizard)
    {
        this.owner = owner;
        this.wizard = wizard;
    }

    public void setMessages(LocalizedMessages set)
    {

        this.messageSet = set;
        // Listeners re-read the rows from the new set; passing null makes getRows return null
        // again.
        fireTableDataChanged();
    }

    public void setProject(ProjectConfig project)
    {
        this.project = project;
        fireTableDataChanged();
    }

    public void onDataChanged()
    {
        this.wizard.setModified(true);
    }

    @Override
    protected List getRows()
    {
        // Null, not an empty list, while no message set has been given.
        return this.messageSet == null ? null : this.messageSet.getEntries();
    }

    @Override
    protected List getProjectRows()
    {
        // Only a null project is checked here; otherwise the rows come from the launch settings'
        // localized messages.
        return this.project == null ? null : this.project.getLaunchSettings().getLocalizedMessages().getEntries();
    }

    protected MessageEditor createEditor()
    {
        // Bound to the project held by the wizard, not to this model's project field. A new editor
        // is created on each call.
        return new MessageEditor(this.wizard.getProject(), "message");
    }

    @Override
    protected void addRow()
    {
        // mark the project as modified
        this.wizard.setModified(true);
    }

    @Override
    protected String getIdColumnName()
    {
        return "Id";
    }

    @Override
    protected String getMessageColumnName()
    {
        return "Message";
    }

    @Override
    protected boolean isValidValue(String value)
    {
        // Whitespace counts as empty, so "   " trims to length 0; the warning dialog is owned by
        // the stored window and the value is refused.
        if (value.trim().length() == 0)
        {
            GuiHelper.showMessage(this.owner, "Please enter a message.", null, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    protected Icon getIcon()
    {
        return DEFAULT_ICON;
    }

    @Override
    protected Icon getOverriddenIcon()
    {
        return OVERRIDDEN_ICON;
    }

    @Override
    protected ValueEditor getCellEditor()
    {
        // Delegates to createEditor, so each editing session gets a new MessageEditor and a
        // subclass can swap the editor by overriding that one method.
        return createEditor();
    }

    @Override
    protected String getId(Object row)
    {
        return ((MessageEntry)row).getKey();
    }

    @Override
    protected String getValue(Object row)
    {
        return ((MessageEntry)row).getText();
    }

    @Override
    protected void setValue(Object row, String value)
    {
        ((MessageEntry)row).setText(value);
    }

    @Override
    protected Object createOverride(Object defaultRow, String value)
    {
        // The new entry belongs to this model's project field and copies only the id from the
        // default row; its text is the edited value.
        MessageEntry message = new MessageEntry(this.project, getId(defaultRow));
        message.setText(value);
        return message;
    }
}
