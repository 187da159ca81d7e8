package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.DirectoryEntry as DirectoryConfig
import com.melmedor.wizard.common.entry.EntryPanelTexts
import com.melmedor.wizard.common.entry.FileChooserPanel
import com.install4j.runtime.filechooser.DirectoryChooser

/**
 * The variables hint is appended only when compiler variables are not supported.
 */
abstract class DirectoryPathEntry(pathName: String) : FileChooserPanel(
    "Directory:",
    "Add the specified directory to the $pathName." + if (MelmeDorApplication.getInstance().isConfigured()) ""
    else EntryPanelTexts.VARIABLES_HINT
) {

    override fun createConfigComponent(root: ConfigNode): ConfigComponent {
        return DirectoryConfig(root)
    }

    override fun isValid(): Boolean {
        return validatePath(getPathField(), "a directory")
    }

    override fun getTitle(): String {
        return "Choose directory"
    }

    /**
     * Requires the owning dialog to be an ArtifactEntryPanel; any other dialog throws
     * ClassCastException.
     */
    override fun getDirectoryChooser(): DirectoryChooser {
        return (getDialog() as ArtifactEntryPanel).directoryChooser
    }
}
