/*
 * Edits a single class path entry in a dialog that offers one card per ClassPathEntryType and an
 * extra "fail on error" checkbox. It is opened from a JavaPage, which provides the file and
 * directory choosers, the wizard, and the prefix for the key that stores the dialog's settings.
 * The base dialog loads and saves the type-specific fields. loadExtra and saveExtra add the
 * checkbox value, which every entry holds as a ClassPathEntry. setTypesEnabled lets the list turn
 * the two directory-based types on and off before the dialog is shown.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.VariableEditorFactory;
import com.melmedor.config.panel.ConfigEditorDialog;
import com.melmedor.config.panel.ConfigType;
import com.melmedor.c.wizard.JavaPage;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ClassPathEntryDialog extends ConfigEditorDialog {
    private static final String classPathId = "classpath";
    private final static int preferredHeight = -500;

    private JavaPage javaPage;
    private JCheckBox failOnErrorBox;

    /**
     * Any owner that is not a FrameworkFrame is cast to FrameworkDialog, so the page must sit in
     * one of these two window types.
     */
    public static ClassPathEntryDialog create(JavaPage javaPage, VariableEditorFactory factory) {
        Window w = javaPage.getOwnerWindow(); 
        if (w instanceof FrameworkFrame)
            return new ClassPathEntryDialog((FrameworkFrame)w, javaPage, factory);
        else
            return new ClassPathEntryDialog((FrameworkDialog)w, javaPage, factory);
    }

    public ClassPathEntryDialog(FrameworkFrame parent, JavaPage javaPage, VariableEditorFactory variableEditorFactory) {
        super(parent, variableEditorFactory, javaPage.getWizard());
        setJavaPage(javaPage);
    }

    public ClassPathEntryDialog(FrameworkDialog parent, JavaPage javaPage, VariableEditorFactory variableEditorFactory) {
        super(parent, variableEditorFactory, javaPage.getWizard());
        setJavaPage(javaPage);
    }

    /**
     * The page is assigned before buildUi, so overridden methods that read it, such as
     * getStorageKey, see a non-null value.
     */
    private void setJavaPage(JavaPage javaPage) {
        this.javaPage = javaPage;
        buildUi();
    }

    /**
     * Every constant of the enum is offered; isTypeVisible can still hide VARIABLE.
     */
    @Override
    protected ConfigType[] getTypes() {
        return ClassPathEntryType.values();
    }

    @Override
    protected String getTitle() {
        return "Define Class Path Entry";
    }

    /**
     * Both choosers come from the JavaPage, so the dialog's panels share them with that page.
     */
    public FileChooser getArchiveChooser() {
        return javaPage.getArchiveChooser(true);
    }

    public DirectoryChooser getDirectoryChooser() {
        return javaPage.getDirectoryChooser(true);
    }

    public void setTypesEnabled(boolean enabled) {
        // a directory-based selection is moved to the archive type first when those types are disabled
        ClassPathEntryType selectedType = (ClassPathEntryType)getSelectedType();
        if (!enabled && selectedType.isDirectoryBased())
            selectType(ClassPathEntryType.ARCHIVE);
        // Example: disabling while DIRECTORY is selected first selects ARCHIVE, then disables
        // SCAN_DIRECTORY and DIRECTORY. Enabling leaves the selection as it is and re-enables both
        // of those types.
        for (ClassPathEntryType configType : ClassPathEntryType.values()) {
            if (configType.isDirectoryBased())
                setTypeEnabled(configType, enabled);
        }
    }

    @Override
    protected int getPreferredHeight() {
        return preferredHeight;
    }

    @Override
    protected String getStorageKey() {
        // Storage is keyed by the page's dialog prefix followed by "classpath".
        return javaPage.getDialogKeyPrefix() + classPathId;
    }

    /**
     * The checkbox must exist before addExtraControls places it and before loadExtra or saveExtra
     * read it.
     */
    @Override
    protected void createComponents() {
        super.createComponents();
        failOnErrorBox = new JCheckBox("Fail if an error occurs with this class path entry");
    }

    @Override
    protected void addExtraControls(JPanel panel) {
        super.addExtraControls(panel);
        panel.add(createErrorHandlingPanel());
    }

    private JPanel createErrorHandlingPanel() {
        JPanel panel = createTitledPanel("Error Handling", new BorderLayout());
        panel.add(failOnErrorBox, BorderLayout.CENTER);
        return panel;
    }

    /**
     * The element is cast to ClassPathEntry, so every type handled by this dialog has to produce a
     * ClassPathEntry.
     */
    @Override
    protected void loadExtra(ConfigElement c) {
        super.loadExtra(c);
        failOnErrorBox.setSelected(((ClassPathEntry)c).isFailOnError());
    }

    @Override
    protected void saveExtra(ConfigElement c) {
        super.saveExtra(c);
        ((ClassPathEntry)c).setFailOnError(failOnErrorBox.isSelected());
    }

    @Override
    protected boolean isTypeVisible(ConfigType type) {
        // The compiler variable type shows only when the application is configured, which is the
        // inverse of the condition that adds PATH_NOTE.
        if (type == ClassPathEntryType.VARIABLE)
            return MelmeDorApplication.getInstance().isConfigured();
        else
            return super.isTypeVisible(type);
    }
}
