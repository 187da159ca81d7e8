package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.wizard.common.entries.EntryTexts
import com.melmedor.wizard.common.entries.LocationEntryPanel
import com.install4j.runtime.filechooser.DirectoryChooser

/**
 * The description suffix is left out when the application runs delegated. The check runs once, at
 * construction.
 */
class ScanDirectoryEntryPanel : LocationEntryPanel("Directory:",
        "Scan the specified directory for JAR and ZIP files (non-recursively) and add them to the class path." +
                if (MelmeDorApplication.getInstance().isConfigured()) "" else EntryTexts.DESCRIPTION_SUFFIX) {

    override fun createConfigComponent(root: ProjectContext): ConfigNode {
        return ScanDirectoryEntry(root)
    }

    override fun checkInput(): Boolean {
        // The second argument names what the field must contain.
        return checkField(getLocationField(), "a directory that contains archives")
    }

    override fun getChooserTitle(): String {
        return "Choose directory with archives"
    }

    /**
     * The cast assumes this panel is always hosted in an ArtifactPathEntryDialog.
     */
    override fun getDirectoryChooser(): DirectoryChooser? {
        return (getEntryDialog() as ArtifactPathEntryDialog).directoryChooser
    }
}
