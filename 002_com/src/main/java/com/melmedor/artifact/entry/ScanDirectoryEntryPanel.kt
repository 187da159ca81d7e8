package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.panel.PathPanel as EntryTexts
import com.melmedor.config.panel.FilePathPanel as LocationEntryPanel
import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog
import com.welneria.framework.gui.chooser.DirectoryChooser

/**
 * The description suffix is left out when the application runs delegated. The check runs once, at
 * construction.
 */
class ScanDirectoryEntryPanel : LocationEntryPanel("Directory:",
        "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                if (MelmeDorApplication.getInstance().isConfigured()) "" else EntryTexts.PATH_NOTE) {

    override fun createConfig(root: ProjectContext): ConfigNode {
        return ScanDirectoryEntry(root)
    }

    override fun isInputValid(): Boolean {
        // The second argument names what the field must contain.
        return validate(textField, "a directory that contains archives")
    }

    override fun getDialogTitle(): String {
        return "Choose directory with archives"
    }

    /**
     * The cast assumes this panel is always hosted in an ArtifactPathEntryDialog.
     */
    override fun getFileFilter(): DirectoryChooser? {
        return (dialog as ArtifactPathEntryDialog).directoryChooser
    }
}
