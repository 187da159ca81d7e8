/*
 * Dialog that defines one class path entry. The base EntryTypePanel offers the four
 * ClassPathEntryType kinds, and this class adds a fail-on-error checkbox in an Error Handling
 * section. populate and onSaved copy that checkbox from and to the ClassPathEntry being edited.
 * The file choosers and the settings storage key both come from the JavaPage step. create picks a
 * constructor from the owner window's type, and both constructors finish through initStep.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.gui.chooser.FileChooser;
import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.panels.EntryType;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.c.wizard.JavaPage;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ClassPathEntryDialog extends EntryTypePanel {
    /**
     * This suffix is added to the step's dialog key prefix to form the storage key.
     */
    private static final String classPathKey = "classpath";
    private static final int dialogHeight = 500;

    private JavaPage step;
    /**
     * This is created in createComponents, loaded in populate and written back in onSaved.
     */
    private JCheckBox failOnErrorCheckBox;

    /**
     * Picks the constructor that matches the owner window. An owner that is not a FrameworkFrame is
     * cast to FrameworkDialog, which throws for any other type.
     */
    public static ClassPathEntryDialog create(JavaPage step, VariableButtonFactory buttonFactory) {
        final Window parent = step.getOwnerWindow();
        if (parent instanceof FrameworkFrame) {
            return new ClassPathEntryDialog((FrameworkFrame) parent, step, buttonFactory);
        } else {
            return new ClassPathEntryDialog((FrameworkDialog) parent, step, buttonFactory);
        }
    }

    public ClassPathEntryDialog(FrameworkFrame parent, JavaPage step, VariableButtonFactory buttonFactory) {
        super(parent, buttonFactory, step.getWizard());
        initStep(step);
    }

    public ClassPathEntryDialog(FrameworkDialog parent, JavaPage step, VariableButtonFactory buttonFactory) {
        super(parent, buttonFactory, step.getWizard());
        initStep(step);
    }

    private void initStep(JavaPage step) {
        // Assigned before initComponents because getStorageKey and the chooser getters dereference step.
        this.step = step;
        initComponents();
    }

    @Override
    protected EntryType[] getEntryTypes() {
        return ClassPathEntryType.values();
    }

    @Override
    protected String getTitle() {
        return "Define Class Path Entry";
    }

    public FileChooser getArchiveChooser() {
        // The step supplies the chooser, so every archive entry in this dialog shares its
        // settings.
        return step.getArchiveChooser(true);
    }

    public DirectoryChooserFilter getDirectoryChooser() {
        // DirectoryEntryPage and ScanDirectoryEntryPage both get their chooser here, so they share
        // the one the step returns.
        return step.getDirectoryChooser(true);
    }

    /**
     * Enables or disables only the directory-based types. A directory-type selection is moved to
     * ARCHIVE first when they are disabled.
     */
    public void updateEntryTypes(boolean enabled) {
        final ClassPathEntryType selectedType = (ClassPathEntryType) getSelectedType();
        // Example: if SCAN_DIRECTORY is selected and enabled is false, the selection moves to
        // ARCHIVE, and then SCAN_DIRECTORY and DIRECTORY are disabled. Moving the selection first
        // keeps a disabled type from staying selected.
        if (!enabled && selectedType.isDirectoryType()) {
            selectType(ClassPathEntryType.ARCHIVE);
        }
        // Only types flagged as directory types change here. ARCHIVE and ENVVAR are never enabled
        // or disabled by this method.
        for (ClassPathEntryType type : ClassPathEntryType.values()) {
            if (type.isDirectoryType()) {
                setTypeEnabled(type, enabled);
            }
        }
    }

    @Override
    protected int getPreferredHeight() {
        return dialogHeight;
    }

    @Override
    protected String getStorageKey() {
        // No separator is inserted, so a prefix "P" gives the key "Pclasspath".
        return step.getDialogKeyPrefix() + classPathKey;
    }    

    @Override
    protected void createComponents() {
        super.createComponents();
        failOnErrorCheckBox = new JCheckBox("Fail if an error occurs with this class path entry");
    }

    @Override
    protected void addExtras(JPanel panel) {
        super.addExtras(panel);
        // The Error Handling section is added after the base class's extras.
        panel.add(createErrorHandlingPanel());
    }

    private JPanel createErrorHandlingPanel() {
        final JPanel resultPanel = createTitledPanel("Error Handling", new BorderLayout());
        resultPanel.add(failOnErrorCheckBox, BorderLayout.CENTER);
        return resultPanel;
    }

    @Override
    protected void populate(ConfigElement entry) {
        super.populate(entry);
        // Every entry passed in must be a ClassPathEntry, or this cast throws.
        final ClassPathEntry failableEntry = (ClassPathEntry) entry;
        failOnErrorCheckBox.setSelected(failableEntry.isFailOnError());
    }

    @Override
    protected void onSaved(ConfigElement entry) {
        super.onSaved(entry);
        final ClassPathEntry failableEntry = (ClassPathEntry) entry;
        // This mirrors populate, so the flag read into the checkbox is written back on save.
        failableEntry.setFailOnError(failOnErrorCheckBox.isSelected());
    }
}
