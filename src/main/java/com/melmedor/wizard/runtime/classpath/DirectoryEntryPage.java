/*
 * Entry panel for a plain directory class path entry. It supplies the field label, help text and
 * chooser title, creates DirectoryEntry elements and requires the path field to be filled.
 * NOTE_TEXT is added to the help text only when the application is not configured.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.panels.FileBrowsePanel;

public class DirectoryEntryPage extends FileBrowsePanel {
    public DirectoryEntryPage() {
        super("Directory:", "Add the specified directory to the class path." + (MelmeDorApplication.getInstance().isConfigured() ? "" : NOTE_TEXT));
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context) {
        return new DirectoryEntry(context);
    }

    @Override
    public boolean checkInput() {
        // The path field is validated with the phrase "a directory" for the base class's message.
        return validateField(getPathField(), "a directory");
    }

    @Override
    protected String getTitle() {
        return "Choose directory";
    }

    @Override
    protected DirectoryChooserFilter getDirectoryChooser() {
        // Expects a ClassPathEntryDialog host. The chooser comes from the class path step through
        // that dialog.
        return ((ClassPathEntryDialog) getEntryPanel()).getDirectoryChooser();
    }
}
