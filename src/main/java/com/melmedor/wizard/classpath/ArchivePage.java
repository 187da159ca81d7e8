/*
 * Configures a path-list page for one archive class path entry by filling in the pieces the
 * inherited panel asks for: a label and help text, the chooser title, the accepted extensions and
 * their description, the chooser itself from the hosting dialog, a new ArchiveEntry as the config
 * object, and the text field check. PATH_NOTE is appended to the help only when the application is
 * not configured.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.panel.PathListPanel;

/**
 * Class path entry page for a single JAR or ZIP archive.
 */
public class ArchivePage extends PathListPanel {

    public ArchivePage() {
        // The help text is built once here, so isConfigured is read only at construction and a
        // later change does not alter the text.
        super("Archive:",
                "Add the specified JAR or ZIP archive to the custom code for the installer. " +
                        "The last path component can include a * as a placeholder for a frequently changing version " +
                        "number. This is not a wildcard for processing multiple matching paths." +
                        (MelmeDorApplication.getInstance().isConfigured() ? "" : PATH_NOTE));
    }

    @Override
    protected String getDialogTitle() {
        return "Choose JAR or ZIP archive";
    }

    @Override
    protected String[] getExtensions() {
        return JAR_EXTENSIONS;
    }

    @Override
    protected String getDescription() {
        return "Java archives";
    }

    @Override
    public ConfigElement createConfig(ConfigDocument parent) {
        return new ArchiveEntry(parent);
    }

    @Override
    public boolean isInputValid() {
        return validate(getTextField(), "an archive"); 
    }

    @Override
    protected FileChooser getFileChooser() {
        // Casts the hosting dialog, so this page works only inside a ClassPathEntryDialog; any other
        // host throws ClassCastException.
        return ((ClassPathEntryDialog)getDialog()).getArchiveChooser();
    }
}
