package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.list.ListCellRendererType;
import com.melmedor.MelmeDorGui;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.panels.ConfigEditor;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.wizard.runtime.ClassPathStep;

import javax.swing.Icon;

/**
 * List editor for the step's class path entries. The icons are package-visible so
 * ClassPathEntryRenderer can reuse them.
 */
public class ClassPathEntriesPage extends ConfigEditor {
    static final Icon failOnErrorIcon = MelmeDorGui.loadIcon("cpe_fail_on_error_16.png");
    static final Icon scanDirectoryIcon = MelmeDorGui.loadIcon("cpe_scan_directory_16.png");
    static final Icon directoryIcon = MelmeDorGui.loadIcon("cpe_directory_16.png");
    static final Icon archiveIcon = MelmeDorGui.loadIcon("cpe_archive_16.png");
    static final Icon envVarIcon = MelmeDorGui.loadIcon("cpe_envvar_16.png");

    private ClassPathStep classPathStep;
    private boolean errorHandlingEnabled;

    public ClassPathEntriesPage(ClassPathStep classPathStep) {
        super(classPathStep);
        this.classPathStep = classPathStep;
    }

    @Override
    protected EntryTypePanel createPanel() {
        return ClassPathEntryDialog.create(classPathStep, classPathStep.getWizard());
    }

    @Override
    protected EntryTypePanel getOrCreatePanel() {
        // Directory types are updated on every fetch, because errorHandlingEnabled may have
        // changed since the dialog was built.
        final EntryTypePanel entryTypePanel = super.getOrCreatePanel();
        ((ClassPathEntryDialog) entryTypePanel).updateEntryTypes(errorHandlingEnabled);
        return entryTypePanel;
    }

    @Override
    protected ConfigElement prepare(ConfigElement entry) {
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
    public void markModified() {
        // Any change to the list marks the whole wizard as modified.
        classPathStep.getWizard().setModified(true);
    }

    @Override
    public String getEntryLabel(boolean plural) {
        return plural ? "class path entries" : "class path entry";
    }
}
