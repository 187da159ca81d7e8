package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.ScanDirectoryEntry as ArchiveDirectoryConfig
import com.melmedor.config.panel.PathPanel as FileChooserNotes
import com.melmedor.config.panel.FilePathPanel as FileChooserPanel
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog

class DirectoryClassPathPanel : FileChooserPanel("Directory:",
                "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                        if (MelmeDorApplication.getInstance().isConfigured()) "" else FileChooserNotes.PATH_NOTE) {

    override fun createConfig(root: ConfigNode): ConfigComponent = ArchiveDirectoryConfig(root)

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
