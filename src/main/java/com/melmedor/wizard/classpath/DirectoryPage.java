/*
 * Configures a file-path page for one directory class path entry: the constructor supplies the
 * label and help text, createConfig a new DirectoryEntry, isInputValid a check of the text field,
 * and the directory chooser comes from the hosting dialog.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.panel.FilePathPanel;

/**
 * Class path entry page for one directory.
 */
public class DirectoryPage extends FilePathPanel {

    public DirectoryPage() {
        // isConfigured is read once at construction, so whether PATH_NOTE appears stays fixed for
        // this page's lifetime.
        super("Directory:",
                "Add the specified directory to the class path." +
                        (MelmeDorApplication.getInstance().isConfigured() ? "" : PATH_NOTE));
    }

    @Override
    public ConfigElement createConfig(ConfigDocument parent) {
        return new DirectoryEntry(parent);
    }

    @Override
    public boolean isInputValid() {
        return validate(getTextField(),
                "a directory");
    }

    @Override
    protected String getDialogTitle() {
        return "Choose directory"; 
    }

    @Override
    protected DirectoryChooser getFileFilter() {
        // Works only inside a ClassPathEntryDialog; any other host makes the cast throw.
        return ((ClassPathEntryDialog)getDialog()).getDirectoryChooser();
    }
}
