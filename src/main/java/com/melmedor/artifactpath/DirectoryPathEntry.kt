/*
 * Edits a directory entry of a named path through a file-path panel. The panel creates a
 * DirectoryEntry and validates the text field as "a directory". Its help text carries
 * PathPanel.PATH_NOTE only while the application is not configured. The directory chooser is taken
 * from the surrounding dialog.
 */
package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.panel.PathPanel
import com.melmedor.config.panel.FilePathPanel
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.melmedor.artifact.entry.ArtifactEntryPanel

abstract class DirectoryPathEntry(pathName: String) : FilePathPanel(
    "Directory:",
    "Add the specified directory to the $pathName." + if (MelmeDorApplication.getInstance().isConfigured()) ""
    else PathPanel.PATH_NOTE
) {

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return DirectoryEntry(root)
    }

    override fun isInputValid(): Boolean {
        return validate(textField, "a directory")
    }

    override fun getDialogTitle(): String {
        return "Choose directory"
    }

    override fun getFileFilter(): DirectoryChooser? {
        // The cast throws ClassCastException unless getDialog() returns that ArtifactEntryPanel
        // type.
        return (getDialog() as ArtifactEntryPanel).directoryChooser
    }
}
