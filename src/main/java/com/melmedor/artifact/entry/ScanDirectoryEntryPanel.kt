/*
 * Edits a ScanDirectoryEntry with the file path panel: it supplies the label, description, chooser
 * title and directory chooser, and validates the text field with a directory-of-archives message.
 */
package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.panel.PathPanel
import com.melmedor.config.panel.FilePathPanel
import com.welneria.framework.gui.chooser.DirectoryChooser

/**
 * PATH_NOTE is appended to the description only while the application is not configured, checked
 * when the panel is constructed.
 */
class ScanDirectoryEntryPanel : FilePathPanel("Directory:",
        "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                if (MelmeDorApplication.getInstance().isConfigured()) "" else PathPanel.PATH_NOTE) {

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return ScanDirectoryEntry(root)
    }

    override fun isInputValid(): Boolean {
        return validate(textField, "a directory that contains archives")
    }

    override fun getDialogTitle(): String {
        return "Choose directory with archives"
    }

    /**
     * The cast assumes this panel is always hosted in an ArtifactEntryPanel.
     */
    override fun getFileFilter(): DirectoryChooser? {
        // Takes the chooser from the hosting ArtifactEntryPanel instead of building one.
        return (dialog as ArtifactEntryPanel).directoryChooser
    }
}
