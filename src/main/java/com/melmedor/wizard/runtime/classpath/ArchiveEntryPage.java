/*
 * Entry panel for an archive class path entry. It supplies the field label, help text, chooser
 * title, archive extension filter and description, creates new ArchiveEntry elements, and requires
 * the path field to be filled. NOTE_TEXT is added to the help text only when the application is
 * not configured. The file chooser is taken from the hosting entry dialog.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.panels.FilteredFileBrowsePanel;

public class ArchiveEntryPage extends FilteredFileBrowsePanel {
    public ArchiveEntryPage() {
        super("Archive:", "Add the specified JAR or ZIP archive to the custom code for the installer. The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths." + (MelmeDorApplication.getInstance().isConfigured() ? "" : NOTE_TEXT));
    }

    @Override
    protected String getTitle() {
        return "Choose JAR or ZIP archive";
    }

    @Override
    protected String[] getExtensions() {
        return ARCHIVE_EXTENSIONS;
    }

    @Override
    protected String getDescription() {
        return "Java archives";
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context) {
        return new ArchiveEntry(context);
    }

    @Override
    public boolean checkInput() {
        // The path field is validated with the phrase "an archive", which the base validateField
        // receives for its message.
        return validateField(getPathField(), "an archive");
    }

    @Override
    protected FileChooser getFileChooser() {
        // This assumes the panel is hosted by a ClassPathEntryDialog and throws ClassCastException
        // otherwise. The chooser comes from the step through that dialog.
        return ((ClassPathEntryDialog) getEntryPanel()).getArchiveChooser();
    }
}
