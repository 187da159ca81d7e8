/*
 * List editor for the class path entries of a JavaPage step. It creates a ClassPathEntryDialog on
 * demand to add or edit entries, draws the items with ClassPathEntryRenderer and marks the wizard
 * modified on any change. The errorHandlingEnabled flag is passed to the dialog every time it is
 * fetched, which turns the directory-based entry types on or off.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.widgets.ListCellRendererType;
import com.melmedor.GuiBootstrap;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.panels.ConfigEditor;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.c.wizard.JavaPage;

import javax.swing.Icon;

public class ClassPathEntriesPage extends ConfigEditor {
    /**
     * These icons are package-visible statics so that ClassPathEntryRenderer can share them
     * without loading its own copies.
     */
    static final Icon failOnErrorIcon = GuiBootstrap.loadIcon("cpe_fail_on_error_16.png");
    static final Icon scanDirectoryIcon = GuiBootstrap.loadIcon("cpe_scan_directory_16.png");
    static final Icon directoryIcon = GuiBootstrap.loadIcon("cpe_directory_16.png");
    static final Icon archiveIcon = GuiBootstrap.loadIcon("cpe_archive_16.png");
    static final Icon envVarIcon = GuiBootstrap.loadIcon("cpe_envvar_16.png");

    private JavaPage classPathStep;
    /**
     * This defaults to false, so the directory-based types stay disabled in the dialog until
     * setErrorHandlingEnabled(true) is called.
     */
    private boolean errorHandlingEnabled;

    public ClassPathEntriesPage(JavaPage classPathStep) {
        super(classPathStep);
        this.classPathStep = classPathStep;
    }

    @Override
    protected EntryTypePanel createPanel() {
        return ClassPathEntryDialog.create(classPathStep, classPathStep.getWizard());
    }

    @Override
    protected EntryTypePanel getOrCreatePanel() {
        // The flag is applied on every fetch rather than once at creation, so a later change to it
        // also reaches a dialog that already exists.
        final EntryTypePanel entryTypePanel = super.getOrCreatePanel();
        ((ClassPathEntryDialog) entryTypePanel).updateEntryTypes(errorHandlingEnabled);
        return entryTypePanel;
    }

    @Override
    protected ConfigElement prepare(ConfigElement entry) {
        // Entries are passed through unchanged, with no copy or adjustment before editing.
        return entry;
    }

    public void setErrorHandlingEnabled(boolean errorHandlingEnabled) {
        this.errorHandlingEnabled = errorHandlingEnabled;
    }

    @Override
    protected ListCellRendererType createRenderer() {
        return new ClassPathEntryRenderer();
    }

    @Override
    public void markChanged() {
        // Any change to the list marks the whole wizard as modified.
        classPathStep.getWizard().setModified(true);
    }

    @Override
    public String getItemName(boolean plural) {
        return plural ? "class path entries" : "class path entry";
    }
}
