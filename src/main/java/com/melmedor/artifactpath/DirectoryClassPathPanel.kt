/*
 * Edits a config entry that scans one directory for archives. The base file path panel supplies
 * the text field and chooser. This subclass supplies the labels, creates a ScanDirectoryEntry,
 * checks the field and takes the directory chooser from the owning dialog.
 */
package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.panel.PathPanel
import com.melmedor.config.panel.FilePathPanel
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog

/**
 * The path note is added to the description only when the application reports it is not
 * configured; otherwise an empty string is added.
 */
class DirectoryClassPathPanel : FilePathPanel("Directory:",
                "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                        if (MelmeDorApplication.getInstance().isConfigured()) "" else PathPanel.PATH_NOTE) {

    override fun createConfig(root: ConfigDocument): ConfigElement = ScanDirectoryEntry(root)

    /**
     * The phrase names the expected input in the validation message for textField.
     */
    override fun isInputValid(): Boolean = validate(textField, "a directory that contains archives")

    override fun getDialogTitle() = "Choose directory with archives"
    /**
     * Assumes the owning dialog is an ArtifactPathEntryDialog; any other dialog throws
     * ClassCastException.
     */
    override fun getFileFilter(): DirectoryChooser? = (dialog as ArtifactPathEntryDialog).directoryChooser
}
