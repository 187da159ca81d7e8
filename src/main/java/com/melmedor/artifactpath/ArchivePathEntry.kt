/*
 * Edits an archive entry of a named path through a path-list panel. The panel's chooser is limited
 * to JAR extensions, and a saved value becomes an ArchiveEntry. The text field is validated as "an
 * archive". The file chooser is borrowed from the enclosing ArtifactEntryPanel dialog.
 * PathPanel.PATH_NOTE is added to the help text only while the application reports that it is not
 * configured.
 */
package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.config.panel.PathPanel
import com.melmedor.config.panel.PathListPanel
import com.welneria.framework.gui.chooser.FileChooser

abstract class ArchivePathEntry(pathName: String) :
    PathListPanel(
        "Archive:",
        "Add the specified JAR or ZIP archive to the $pathName. The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths." + if (MelmeDorApplication.getInstance().isConfigured()) ""
        else PathPanel.PATH_NOTE
    ) {

    override fun getDialogTitle(): String {
        return "Choose JAR or ZIP archive"
    }

    override fun getExtensions(): Array<String> {
        return PathListPanel.JAR_EXTENSIONS
    }

    override fun getDescription(): String {
        return "Java archives"
    }

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return ArchiveEntry(root)
    }

    /**
     * "an archive" is passed to validate along with the path field.
     */
    override fun isInputValid(): Boolean {
        return validate(textField, "an archive")
    }

    override fun getFileChooser(): FileChooser {
        // getDialog() must return an ArtifactEntryPanel, or this cast throws ClassCastException.
        // The chooser is fetched from the page on every call.
        return (getDialog() as ArtifactEntryPanel).archiveChooser
    }
}
