package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.wizard.common.entry.DirectoryChooserEntryPanel
import com.melmedor.wizard.common.entry.EntryHints
import com.install4j.runtime.filechooser.DirectoryChooser

/**
 * The description comes from the companion because superclass constructor arguments cannot use
 * instance members.
 */
abstract class DirectoryEntryPanel(pathName: String) : DirectoryChooserEntryPanel("Directory:", directoryDescription(pathName)) {
    override fun createConfigComponent(root: ProjectContext): ConfigNode = DirectoryEntry(root)

    override fun isInputValid(): Boolean = validatePath(getPath(), "a directory")

    override fun getChooserTitle(): String = "Choose directory"

    /**
     * Assumes the owning dialog is an ArtifactEntryPanel, otherwise ClassCastException.
     */
    override fun createDirectoryChooser(): DirectoryChooser? = (getDialog() as ArtifactEntryPanel).directoryChooser

    companion object {
        private fun directoryDescription(pathName: String): String {
            val application = MelmeDorApplication.getInstance()

            // Same rule as archives: the variable hint is added only when the application is not
            // delegated.
            return "Add the specified directory to the $pathName." +
                    if (application.isDelegated) {
                        ""
                    } else {
                        EntryHints.VARIABLE_HINT
                    }
        }
    }
}
