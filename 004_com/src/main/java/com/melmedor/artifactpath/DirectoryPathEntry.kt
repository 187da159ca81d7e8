package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.DirectoryEntry as DirectoryConfig
import com.melmedor.config.panel.PathPanel as EntryPanelTexts
import com.melmedor.config.panel.FilePathPanel as FileChooserPanel
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.melmedor.artifact.entry.ArtifactEntryPanel

/**
 * The variables hint is appended only when compiler variables are not supported.
 */
abstract class DirectoryPathEntry(pathName: String) : FileChooserPanel(
    "Directory:",
    "Add the specified directory to the $pathName." + if (MelmeDorApplication.getInstance().isConfigured()) ""
    else EntryPanelTexts.PATH_NOTE
) {

    override fun createConfig(root: ConfigNode): ConfigComponent {
        return DirectoryConfig(root)
    }

    override fun isInputValid(): Boolean {
        return validate(textField, "a directory")
    }

    override fun getDialogTitle(): String {
        return "Choose directory"
    }

    /**
     * Requires the owning dialog to be an ArtifactEntryPanel; any other dialog throws
     * ClassCastException.
     */
    override fun getFileFilter(): DirectoryChooser? {
        return (getDialog() as ArtifactEntryPanel).directoryChooser
    }
}
