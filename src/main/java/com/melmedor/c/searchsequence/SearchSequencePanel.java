/*
 * List editor for a JRE search sequence. Each new entry is defined in a SearchSequenceDialog built
 * from the stored key prefix, variable factory, context and search page, is added unchanged by
 * prepare, and is drawn by SearchSequenceRenderer. isAcceptable refuses a second entry of a
 * single-instance class before deferring to the superclass, and markChanged reports edits as a
 * configModified property change. The three entry icons are package-visible so that the renderer
 * can share them.
 */
package com.melmedor.c.searchsequence;

import com.welneria.framework.gui.widgets.ListCellRendererType;
import com.melmedor.GuiBootstrap;
import com.melmedor.GuiHelper;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigContext;
import com.melmedor.config.jre.SingleInstanceEntry;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.panels.ConfigEditor;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.wizard.pages.JreSearchPage;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SearchSequencePanel
    extends ConfigEditor
{
    /**
     * Property name fired by markChanged; listeners register for this name to hear that the
     * sequence was edited.
     */
    public static final String PROP_CONFIG_MODIFIED = "configModified";

    static final Icon REGISTRY_ICON = GuiBootstrap.loadIcon("sse_registry_16.png"), DIRECTORY_ICON = GuiBootstrap
            .loadIcon("sse_directory_16.png"), ENVVAR_ICON = GuiBootstrap.loadIcon("sse_envvar_16.png");


    private String keyPrefix;
    private VariableButtonFactory variables;
    private ConfigContext project;
    private JreSearchPage searchPage;


    public SearchSequencePanel(Component parent, String keyPrefix, VariableButtonFactory variables,
            ConfigContext project, JreSearchPage searchPage)
    {
        super(parent);
        this.keyPrefix = keyPrefix;
        this.variables = variables;
        this.project = project;
        this.searchPage = searchPage;
    }

    @Override
    protected EntryTypePanel createPanel()
    {
        // The owner component must be a JComponent. Its enclosing window decides which dialog
        // constructor is used, and a new dialog is built on each call.
        return SearchSequenceDialog.create((JComponent)getOwnerComponent(), this.keyPrefix, this.variables,
                this.project, this.searchPage);
    }

    @Override
    protected ConfigElement prepare(ConfigElement entry)
    {
        // Returns the new entry itself, not a copy.
        return entry;
    }

    @Override
    protected ListCellRendererType createRenderer()
    {
        return new SearchSequenceRenderer();
    }

    @Override
    protected boolean isAcceptable(ConfigElement entry)
    {
        // A SingleInstanceEntry may appear only once. If an entry of exactly the same class is already
        // listed, a warning is shown and the entry is refused. Subclasses count as different
        // classes. Other entries are left to the superclass check.
        if (entry instanceof SingleInstanceEntry)
        {
            // Scans every current entry. With entries [A, B] and a new entry of A's class, the
            // loop matches at index 0 and returns false without reaching the superclass.
            int count = getEntryCount();
            for (int i = 0; i < count; i++)
            {
                ConfigElement current = (ConfigElement)getEntries().get(i);
                if (current.getClass() == entry.getClass())
                {
                    // The warning is parented to the window that contains the owner component.
                    GuiHelper
                            .showMessage(SwingUtilities.getAncestorOfClass(Window.class, getOwnerComponent()),
                                         "This entry can only be contained once in the search sequence.", null,
                                         JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }
        return super.isAcceptable(entry);
    }


    @Override
    public void markChanged()
    {
        // The old value FALSE and the new value TRUE differ, so every call fires the event; no
        // flag is stored here.
        firePropertyChange(PROP_CONFIG_MODIFIED, Boolean.FALSE, Boolean.TRUE);
    }


    /**
     * @see com.welneria.framework.gui.list.ListEditorBase#getItemName(boolean)
     */
    @Override
    public String getItemName(boolean plural)
    {
        return plural ? "search sequence entries" : "search sequence entry";
    }
}
