package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.ScanDirectoryEntry as ArchiveDirectoryConfig
import com.melmedor.wizard.components.entry.FileChooserNotes
import com.melmedor.wizard.components.entry.FileChooserPanel
import com.install4j.runtime.filechooser.DirectoryChooser

class DirectoryClassPathPanel : FileChooserPanel("Directory:",
                "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                        if (MelmeDorApplication.getInstance().isConfigured()) "" else FileChooserNotes.ARCHIVE_NOTE) {

    override fun createConfigComponent(root: ConfigNode): ConfigComponent = ArchiveDirectoryConfig(root)

    /**
     * The phrase names the expected input in the validation message for pathField.
     */
    override fun isInputValid(): Boolean = validateEntry(pathField, "a directory that contains archives")

    override fun getChooserTitle() = "Choose directory with archives"
    /**
     * Assumes the owning dialog is an ArtifactPathEntryDialog; any other dialog throws
     * ClassCastException.
     */
    override fun getDirectoryChooser(): DirectoryChooser = (entryDialog as ArtifactPathEntryDialog).directoryChooser
}
