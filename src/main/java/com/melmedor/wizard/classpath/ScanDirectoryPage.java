/*
 * Edits a ScanDirectoryEntry: a directory whose JAR and ZIP files are added to the class path.
 * PATH_NOTE is appended to the description only when the application is not configured. The
 * directory chooser comes from the enclosing ClassPathEntryDialog.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.panel.FilePathPanel;

public class ScanDirectoryPage extends FilePathPanel {

    public ScanDirectoryPage() {
        super("Directory:",
                "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                        (MelmeDorApplication.getInstance().isConfigured() ? "" : PATH_NOTE));
    }

    @Override
    public ConfigElement createConfig(ConfigDocument parent) {
        return new ScanDirectoryEntry(parent);
    }

    /**
     * Passes the description to validate as the label of the text field's value.
     */
    @Override
    public boolean isInputValid() {
        return validate(getTextField(),
                "a directory that contains archives");
    }

    @Override
    protected String getDialogTitle() {
        return "Choose directory with archives";
    }

    @Override
    protected DirectoryChooser getFileFilter() {
        // Shares the directory chooser with DirectoryPage through the owning ClassPathEntryDialog;
        // any other host makes the cast fail.
        return ((ClassPathEntryDialog)getDialog()).getDirectoryChooser();
    }
}
