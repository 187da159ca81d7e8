/*
 * Entry panel for a scan-directory class path entry. The help text says the directory is searched
 * non-recursively for JAR and ZIP files. It creates ScanDirectoryEntry elements and requires the
 * path field to be filled. NOTE_TEXT is added to the help text only when the application is not
 * configured.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.panels.FileBrowsePanel;

public class ScanDirectoryEntryPage extends FileBrowsePanel {
    public ScanDirectoryEntryPage() {
        super("Directory:", "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." + (MelmeDorApplication.getInstance().isConfigured() ? "" : NOTE_TEXT));
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context) {
        return new ScanDirectoryEntry(context);
    }

    @Override
    public boolean checkInput() {
        // The path field is validated with the phrase "a directory that contains archives" for the
        // base class's message.
        return validateField(getPathField(), "a directory that contains archives");
    }

    @Override
    protected String getTitle() {
        // This title separates this chooser from the plain directory page's, even though both use
        // the same chooser from the dialog.
        return "Choose directory with archives";
    }

    @Override
    protected DirectoryChooserFilter getDirectoryChooser() {
        // Gets the same directory chooser as DirectoryEntryPage, through the hosting
        // ClassPathEntryDialog.
        return ((ClassPathEntryDialog) getEntryPanel()).getDirectoryChooser();
    }
}
